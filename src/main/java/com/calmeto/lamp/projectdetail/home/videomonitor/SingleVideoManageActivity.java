/*
 * Shows a project's cameras as a paged, multi-select list and deletes the chosen ones in one
 * request after a password check in another screen. Intent extras fix the project, group and
 * status filters, and queryVideoData appends each page to videoBeanList, whose bean objects are
 * shared with selectedList, which also feeds the popup of chosen items. Every path that changes
 * selection must keep the bean flags, selectedList, selectedCount and the select-all button in
 * step, then call setSelectData. Deletion runs in order: showIsDeleteDialog saves the ids,
 * onActivityResult sends them, and deleteSuccess triggers a refresh that clears the selection and
 * reloads from the start page.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.projectdetail.home.videomonitor.adapter.VideoManageMenuAdapter;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoControlBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 视频监控设备管理界面（多选、批量删除）
 */
public class SingleVideoManageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "SingleVideoManage";
    /**
     * Request code for the password check; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int REQUEST_DELETE_CODE = 313;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    //显示选择的数据的行数
    @BindView(R.id.select_data_tv)
    TextView selectDataTv;
    /**
     * Clicking this layout starts the batch delete flow through showIsDeleteDialog.
     */
    @BindView(R.id.select_param_setting_tv5)
    LinearLayout settingDeleteTv;
    //全选
    @BindView(R.id.select_all_rb)
    RadioButton selectAllRb;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView videoRecyclerView;
    @BindView(R.id.manage_root_layout)
    ConstraintLayout rootLayout;

    /**
     * Main list adapter, given videoBeanList; item clicks use the adapter position as an index
     * into videoBeanList.
     */
    private QuickAdapter projectAdapter;
    /**
     * Adapter for the popup list of chosen cameras, given selectedList; showMenuPopupWindow
     * refreshes it each time the popup opens.
     */
    private VideoManageMenuAdapter selectMenuAdapter;

    /**
     * Cameras loaded so far; each page is appended, and only clearListData empties the list.
     */
    private List<LightVideoBean> videoBeanList = new ArrayList<>();
    //选择的数据的集合
    private List<LightVideoBean> selectedList = new ArrayList<>();
    /**
     * Server page size; together with page and total it decides whether load-more stays enabled.
     */
    private int pageSize = 20;
    /**
     * Total camera count from the last successful query, shown in the selection summary.
     */
    private int total = 0;
    /**
     * Saved list index read from shared preferences; initPage turns it into the first page to
     * request.
     */
    private int fragmentId = 0;
    /**
     * Multiplier from fragmentId to the starting page number, used in initPage.
     */
    private int startPage = 200;
    /**
     * Page to request next; onLoadMore increments it first and a failed load-more decrements it
     * back.
     */
    private int page = 1;
    /**
     * Count of selected cameras, updated by hand alongside selectedList rather than taken from its
     * size.
     */
    private int selectedCount = 0;
    /**
     * True when the select-all button is checked; selectAllData reads it to decide whether to
     * select all or clear all.
     */
    private boolean selectCheckStatus = false;
    private int projectId;
    /**
     * Status filter from the intent; -1 means no status parameter is sent.
     */
    private int statusType;
    /**
     * Ids captured when the password screen opens, so the delete request sends exactly what was
     * chosen at that moment.
     */
    private List<Integer> selectIdList = new ArrayList<>();
    //加载数据时发送的分组
    private List<Integer> loadList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_video_manage_layout;
    }

    /**
     * Reads the extras, prepares paging and adapters, wires the list, then starts the first query;
     * initAdapter must run before setAdapter because projectAdapter is created there.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String projectName = intent.getStringExtra("LP_PARAM_PROJECT_NAME");
            // Defaults to -1 when the extra is absent, and is still passed to the query unchanged.
            projectId = intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1);
            ArrayList<Integer> tempList = intent.getIntegerArrayListExtra("LM_PARAM_GROUP_ID");
            if (tempList != null) {
                loadList.addAll(tempList);
            }
            statusType = intent.getIntExtra("LM_PARAM_STATUS_TYPE", -1);
            titleTv.setText(projectName);
        }
        // 从视频列表当前所在页开始加载
        fragmentId = SharedPreferencesUtils.getsum(mContext, "LM_SELECT_FRAGMENT_INDEX");
        // A stored value of -1 is treated as index 0, which initPage turns into page 1.
        fragmentId = fragmentId == -1 ? 0 : fragmentId;
        initPage();
        initAdapter();

        videoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        videoRecyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL, 20, R.color.layout_bg));
        videoRecyclerView.setAdapter(projectAdapter);
        // Tapping a row toggles that camera; position indexes videoBeanList, the list the adapter
        // displays.
        videoRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, videoRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LightVideoBean bean = videoBeanList.get(position);
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    selectedCount--;
                    selectedList.remove(bean);
                } else {
                    selectedCount++;
                    bean.setSelect(true);
                    selectedList.add(bean);
                }
                // Select-all shows checked once every loaded camera is counted, e.g. 20 selected
                // of 20 loaded.
                selectCheckStatus = selectedCount >= videoBeanList.size();
                selectAllRb.setChecked(selectCheckStatus);
                setSelectData();
                projectAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        queryVideoData();
    }

    /**
     * Maps the stored index to a page number: index 0 gives 0, replaced by 1; index 2 gives 2 ×
     * 200 = 400.
     */
    private void initPage() {
        page = fragmentId * startPage;
        page = page == 0 ? 1 : page;
    }

    /**
     * 查询摄像头列表（按页追加）
     */
    @SuppressLint("CheckResult")
    private void queryVideoData() {
        Map<String, Object> params = new HashMap<>(4);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Group ids are joined with commas and the trailing comma cut off, e.g. [3, 7] becomes
        // "3,7," and then "3,7"; with no groups the parameter is left out.
        if (loadList.size() > 0) {
            StringBuilder groupIds = new StringBuilder();
            for (Integer id : loadList) {
                groupIds.append(id).append(",");
            }
            params.put("groupIds", groupIds.substring(0, groupIds.lastIndexOf(",")));
        }
        if (statusType != -1) {
            params.put("status", statusType);
        }
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .getLampVideoList(NetDataUtils.addHeader(this, "api/auth/app/cameras"), projectId, params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightVideoControlBean>(this) {
                    @Override
                    public void onSuccess(LightVideoControlBean listBean) {
                        total = listBean.getTotal();
                        // Load-more stays on while the pages so far cannot cover total: page 1
                        // with 20 per page and total 45 gives 20 < 45, on; page 3 gives 60 ≥ 45,
                        // off.
                        refreshLayout.setEnableLoadMore(pageSize * page < total);
                        if (listBean.getItems() != null) {
                            videoBeanList.addAll(listBean.getItems());
                            projectAdapter.notifyDataSetChanged();
                        }
                        // Runs even when no items come back, so the summary picks up the new
                        // total.
                        setSelectData();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // An empty list means the first page failed, so paging is reset; otherwise
                        // the failed load-more page is undone so the next attempt asks for it
                        // again.
                        if (videoBeanList.isEmpty()) {
                            clearListData();
                        } else {
                            --page;
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Creates both adapters; the popup adapter's PRACTISE callback removes one chosen camera and
     * clears its flag in the main list.
     */
    private void initAdapter() {
        setSelectData();
        projectAdapter = new QuickAdapter<LightVideoBean>(videoBeanList) {
            @Override
            public void convert(VH helper, LightVideoBean bean, int position) {
                helper.setText(R.id.video_manage_name_tv, bean.getVideoName());
                helper.setText(R.id.video_manage_pn_tv, String.format("PN:%s", bean.getModuleId()));
                helper.setChecked(R.id.video_manage_select_rb, bean.isSelect());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recycler_view_video_manage_layout;
            }
        };
        selectMenuAdapter = new VideoManageMenuAdapter(selectedList);
        selectMenuAdapter.setOnItemClickListener((view, vName, position) -> {
            if (vName == VideoManageMenuAdapter.ViewName.PRACTISE) {
                Log.e(TAG, "所选的项：" + position);
                // The id is read before removal because position refers to selectedList, not to
                // videoBeanList.
                int currentId = selectedList.get(position).getVideoId();
                selectedList.remove(position);
                selectMenuAdapter.notifyDataSetChanged();
                // Matches by id and scans the whole list, so every loaded bean with that id is
                // cleared.
                for (int i = 0, size = videoBeanList.size(); i < size; i++) {
                    LightVideoBean bean = videoBeanList.get(i);
                    if (currentId == bean.getVideoId()) {
                        bean.setSelect(false);
                        projectAdapter.notifyItemChanged(i);
                    }
                }
                // Removing any chosen item means not everything is selected any more.
                selectCheckStatus = false;
                selectAllRb.setChecked(false);
                --selectedCount;
                setSelectData();
            }
        });
    }

    /**
     * Routes the four bound clicks: back, select-all toggle, chosen-items popup and batch delete.
     */
    @OnClick({R.id.title_left_iv, R.id.select_menu_iv, R.id.select_all_rb, R.id.select_param_setting_tv5})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.select_all_rb:
                selectAllData();
                break;
            case R.id.select_menu_iv:
                showMenuPopupWindow();
                break;
            case R.id.select_param_setting_tv5:
                showIsDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showIsDeleteDialog() {
        // 记下所选的id，确认密码后在 onActivityResult 中删除
        selectIdList.clear();
        // Null when nothing is selected; a toast has already been shown, so the password screen is
        // not opened.
        ArrayList<Integer> selectListId = getSelectedVideoId();
        if (selectListId == null) {
            return;
        }
        selectIdList.addAll(selectListId);
        String content = getResources().getString(R.string.delete_video_monitor_for_batch_confirm_password_tips);
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        // The prompt text is passed under the class's simple name, the same key the result flag is
        // read with in onActivityResult.
        intent.putExtra(DeleteCheckActivity.class.getSimpleName(), content);
        startActivityForResult(intent, REQUEST_DELETE_CODE);
    }

    /**
     * 批量删除所选摄像头，成功后刷新列表
     */
    @SuppressLint("CheckResult")
    private void requestDeleteVideos(List<Integer> selectListId) {
        // All ids go in one request under the "ids" key.
        Map<String, Object> params = new HashMap<>(1);
        params.put("ids", selectListId);
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .videoDeleteMore(NetDataUtils.addHeader(this, "api/auth/app/camera"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        deleteSuccess(selectListId);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // An error code of 0 is handled the same way as success.
                        if (errorCode == 0) {
                            deleteSuccess(selectListId);
                        } else {
                            ToastUtils.longToast(SingleVideoManageActivity.this, R.string.delete_failed_tips);
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Marks the result for the calling screen, resets the count and reloads; autoRefresh runs
     * onRefresh, which clears selectedList and the bean flags.
     */
    private void deleteSuccess(List<Integer> selectListId) {
        ToastUtils.longToast(this, R.string.delete_success_tips);
        // 返回视频列表时刷新
        setResult(RESULT_OK);
        selectedCount = 0;
        // When the number deleted equals total, the select-all button is unchecked.
        if (selectListId.size() == total) {
            selectAllRb.setChecked(false);
        }
        selectIdList.clear();
        refreshLayout.autoRefresh();
        // Shows zero selected right away; the total updates when the reload returns.
        setSelectData();
    }

    /**
     * 获取当前选择的摄像头的ID，没有选择直接返回空
     */
    private ArrayList<Integer> getSelectedVideoId() {
        if (selectedList.size() <= 0) {
            ToastUtils.longToast(this, R.string.light_manage_not_select_tips);
            return null;
        }
        // Ids follow the order in which cameras were added to selectedList.
        ArrayList<Integer> result = new ArrayList<>(selectedList.size());
        for (LightVideoBean bean : selectedList) {
            result.add(bean.getVideoId());
        }
        return result;
    }

    /**
     * Toggles between all loaded cameras selected and none, based on selectCheckStatus before the
     * call; callers set it to true first to force a clear.
     */
    private void selectAllData() {
        if (!selectCheckStatus) {
            selectCheckStatus = true;
            selectedCount = videoBeanList.size();
            selectedList.clear();
            // Both lists then hold the same bean objects, so flags set below show in either.
            selectedList.addAll(videoBeanList);
        } else {
            selectCheckStatus = false;
            selectedCount = 0;
            selectedList.clear();
        }
        selectAllRb.setChecked(selectCheckStatus);
        for (LightVideoBean bean : videoBeanList) {
            bean.setSelect(selectCheckStatus);
        }
        setSelectData();
        projectAdapter.notifyDataSetChanged();
    }

    @SuppressLint("StringFormatMatches")
    private void setSelectData() {
        // Fills the summary template with total first and selectedCount second.
        selectDataTv.setText(String.format(getResources().getString(R.string.project_manage_select_data_text), total, selectedCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes.
        if (resultCode != RESULT_OK || requestCode != REQUEST_DELETE_CODE) return;
        boolean isDelete = data != null && data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
        if (isDelete) {
            // A copy is sent because deleteSuccess clears selectIdList while the request's
            // callback still uses the list it was given.
            requestDeleteVideos(new ArrayList<>(selectIdList));
        } else {
            // The password check was not passed, so the saved ids are dropped.
            selectIdList.clear();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advance first; onFailure rolls this back when items are already shown.
        ++page;
        queryVideoData();
        // Closes the loading indicator after 2000 ms whether or not the request has answered.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 先取消全部选择，再从起始页重新加载
        selectCheckStatus = true;
        // With the flag forced true, selectAllData takes the clearing branch.
        selectAllData();
        // Resets page from fragmentId and empties the list before the new query appends.
        clearListData();
        queryVideoData();
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Also used when the first page fails, so the list shows empty with paging reset.
     */
    private void clearListData() {
        initPage();
        videoBeanList.clear();
        projectAdapter.notifyDataSetChanged();
    }

    private void showMenuPopupWindow() {
        int measuredHeight = rootLayout.getHeight();
        // Height is 0 before layout, so 1800 px is assumed; the popup takes 40 % of it, e.g. 2000
        // gives 800.
        measuredHeight = measuredHeight == 0 ? 1800 : measuredHeight;
        CommonPopWindow.newBuilder().setView(R.layout.single_video_manage_menu_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, (int) (measuredHeight * 0.4))
                .setViewOnClickListener(new VideoManageClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(rootLayout);
        // Refreshes the popup list so it reflects the current selectedList.
        selectMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the popup's views once its layout is inflated.
     */
    private class VideoManageClickListener implements CommonPopWindow.ViewClickListener {

        @Override
        public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
            if (layoutResId == R.layout.single_video_manage_menu_layout) {
                TextView clearAllTv = view.findViewById(R.id.pop_clear_all_tv);
                RecyclerView recyclerView = view.findViewById(R.id.manage_recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.white));
                recyclerView.setAdapter(selectMenuAdapter);
                clearAllTv.setOnClickListener(v -> {
                    selectedList.clear();
                    selectMenuAdapter.notifyDataSetChanged();
                    // Forcing the flag true makes selectAllData clear every flag and the count.
                    selectCheckStatus = true;
                    selectAllData();
                });
            }
        }
    }
}
