/*
 * Shows one project's environment monitors as a paged, selectable list, and lets the user force an
 * update on the selected monitors or delete them. initData reads the title, project id and group
 * ids from the intent, builds the row and selection-menu adapters, and calls
 * queryLampControlsData, which appends each fetched page to lightBeanList. Selection state is kept
 * in step by hand across each bean's select flag, selectedList, selectedCount and
 * selectCheckStatus, and every path that changes one also updates the others and the count text.
 * Deletion first opens DeleteCheckActivity, and only a positive result in onActivityResult sends
 * the request for the ids stored in selectIdList.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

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
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter.EnvironmentManageMenuAdapter;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.MonitorListBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.ProjectUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * description: 单个环境监控设备管理界面
 */
public class SingleEnvironmentManageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "SingleProjectManage";

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    //显示选择的数据的行数
    @BindView(R.id.select_data_tv)
    TextView selectDataTv;
    @BindView(R.id.select_param_setting_tv1)
    LinearLayout settingUpdateTv;
    @BindView(R.id.select_param_setting_tv5)
    LinearLayout settingDeleteTv;
    //全选
    @BindView(R.id.select_all_rb)
    RadioButton selectAllRb;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView lightRecyclerView;
    @BindView(R.id.manage_root_layout)
    ConstraintLayout rootLayout;

    private QuickAdapter projectAdapter;
    private EnvironmentManageMenuAdapter selectMenuAdapter;

    /**
     * Backing list handed to projectAdapter; pages are appended to it and the adapter is notified,
     * so it is changed in place and never reassigned.
     */
    private List<EnvironmentBean> lightBeanList = new ArrayList<>();
    //选择的数据的集合
    private List<EnvironmentBean> selectedList = new ArrayList<>();
    //每页加载的数据的量
    private int pageSize = 20;
    //一共有多少组数据
    private int total = 0;
    //当前加载的页数
    private int page = 1;
    //选择的数据项数  判断全选按钮
    private int selectedCount = 0;

    //进入界面，选择框的初始状态，false代表没有全部被选中
    private boolean selectCheckStatus = false;
    /**
     * Read from the intent with -1 when absent; only the force-update request uses it, while the
     * list query reads the project id from shared preferences.
     */
    private int projectId;

    /**
     * A RESULT_OK for this request code is only logged.
     */
    private static final int REQUEST_LIGHTS_PARAM_SETTING_CODE = 311;
    public static final int REQUEST_DELETE_CODE = 312;
    /**
     * Holds the ids chosen for deletion from the moment the confirmation screen opens until its
     * result arrives in onActivityResult.
     */
    private List<Integer> selectIdList = new ArrayList<>();
    //加载数据的时候，发送到网络的列表
    private List<Integer> loadList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_environment_manage_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String deviceName = intent.getStringExtra("LP_PARAM_PROJECT_NAME");
            projectId = intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1);
            // getIntegerArrayListExtra is wrapped so a malformed extra leaves tempList null and
            // the query runs without a group filter.
            ArrayList<Integer> tempList = null;
            try {
                tempList = intent.getIntegerArrayListExtra("LM_PARAM_GROUP_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tempList != null) {
                loadList.addAll(tempList);
            }
            titleTv.setText(deviceName);
        }
        initAdapter();
        // The update and delete menu entries are hidden with GONE when the permission bean
        // disallows them, so their clicks can only happen for permitted users.
        ViewControlBean bean = ControlViewUtils.getPermissionBean(mContext);
        boolean showLightSetMenuUpdate = bean.showLightSetMenuUpdate;
        boolean showLightSetMenuDelete =  bean.showLightSetMenuDelete;
        settingUpdateTv.setVisibility(showLightSetMenuUpdate ? View.VISIBLE : View.GONE);
        settingDeleteTv.setVisibility(showLightSetMenuDelete?View.VISIBLE:View.GONE);

        lightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        lightRecyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL, 20, R.color.layout_bg));
        lightRecyclerView.setAdapter(projectAdapter);
        lightRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, lightRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap toggles the row's flag and adds or removes the same bean object in
                // selectedList, so removal relies on object identity within that list.
                EnvironmentBean bean = lightBeanList.get(position);
                boolean select = bean.isSelect();
                if (select) {
                    bean.setSelect(false);
                    selectedCount--;
                    selectedList.remove(bean);
                } else {
                    ++selectedCount;
                    bean.setSelect(true);
                    selectedList.add(bean);
                }
                // The select-all button turns checked only when the count reaches the loaded row
                // count, e.g. 20 of 20 loaded rows selected gives true and 19 gives false.
                selectCheckStatus = selectedCount >= lightBeanList.size();
                selectAllRb.setChecked(selectCheckStatus);
                setSelectData();
                projectAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Starts loading page 1 only after the adapter and listeners are attached, so the first
        // result has somewhere to land.
        queryLampControlsData();
    }

    @SuppressLint("CheckResult")
    private void queryLampControlsData() {
        // Builds the query from the current page and pageSize, so onLoadMore and the failure
        // handler steer which page is fetched by changing page before or after this call.
        Map<String, Object> params = new HashMap<>(4);
        params.put("page", page);
        params.put("pageSize", pageSize);
        if (loadList.size() > 0) {
            StringBuilder longIds = new StringBuilder();
            for (Integer id : loadList) {
                longIds.append(id).append(",");
            }
            // Joins the ids with commas and cuts at the last comma, e.g. [3, 7] builds "3,7," and
            // sends "3,7"; the parameter is omitted when loadList is empty.
            params.put("groupIds", longIds.substring(0, longIds.lastIndexOf(",")));
        }
        params.put("projectId", SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID"));
        CalmetoNetWorkApi.getService(EnvironmentApiService.class).queryEnvironmentList(NetDataUtils.addHeader(this, "api/auth/app/monitors"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<MonitorListBean>(this) {
                    @Override
                    public void onSuccess(MonitorListBean listBean) {
                        // Each item's fields are appended rather than replacing the list, which is
                        // why onRefresh and clearListData empty lightBeanList before asking for
                        // page 1 again.
                        List<MonitorListBean.ItemsBean> projectList = listBean.getItems();
                        int size = projectList.size();
                        for (int i = 0; i < size; i++) {
                            lightBeanList.add(projectList.get(i).getFields());
                        }
                        projectAdapter.notifyDataSetChanged();
                        total = listBean.getTotal();
                        // Load-more stays enabled while the rows requested so far are fewer than
                        // total, e.g. page 2 of size 20 with total 45 gives 40 < 45, so more can
                        // load; with total 40 it turns off.
                        refreshLayout.setEnableLoadMore(pageSize * page < total);
                        setSelectData();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // A failed load more steps page back so the same page is asked for again;
                        // a failed first page empties the list and resets page to 1.
                        if (page > 1) {
                            --page;
                        } else {
                            clearListData();
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void initAdapter() {
        setSelectData();
        // Each row is drawn by setAdapterData from the bean at that position of lightBeanList.
        projectAdapter = new QuickAdapter<EnvironmentBean>(lightBeanList) {
            @Override
            public void convert(VH helper, EnvironmentBean bean, int position) {
                setAdapterData(helper, bean);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recycler_view_environment_manage_layout;
            }

        };
        selectMenuAdapter = new EnvironmentManageMenuAdapter(selectedList);
        // Handles removal of one entry from the selection popup: it takes the id before removing
        // it, then clears the select flag of any loaded row with that id and redraws that row.
        selectMenuAdapter.setOnItemClickListener((view, vName, position) -> {
            if (vName == EnvironmentManageMenuAdapter.ViewName.PRACTISE) {
                Log.e(TAG, "所选的项：" + position);
                int currentId = selectedList.get(position).getId();
                selectedList.remove(position);
                selectMenuAdapter.notifyDataSetChanged();
                int size = lightBeanList.size();
                for (int i = 0; i < size; i++) {
                    EnvironmentBean bean = lightBeanList.get(i);
                    int searchId = bean.getId();
                    if (currentId == searchId) {
                        bean.setSelect(false);
                        projectAdapter.notifyItemChanged(i);
                    }
                }
                // Removing any entry means not everything is selected any more, so select-all is
                // unchecked and the count drops by one.
                selectCheckStatus = false;
                selectAllRb.setChecked(false);
                --selectedCount;
                setSelectData();
            }
        });
    }

    /**
     * Routes clicks for the back arrow, select-all, the selection menu, force update and delete.
     */
    @OnClick({R.id.title_left_iv, R.id.select_menu_iv, R.id.select_param_setting_tv1, R.id.select_all_rb,R.id.select_param_setting_tv5})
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
            case R.id.select_param_setting_tv1:
                sendUpdateLightData();
                break;
            case R.id.select_param_setting_tv5:
                showIsDeleteDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Compares the size of selectIdList with one; the list returned by getSelectedLightsId is not
     * kept here, so the call only contributes the toast it shows when nothing is selected.
     */
    private boolean isBeatchSelected(){
        getSelectedLightsId();
        if(selectIdList!=null)
        if(selectIdList.size()>1){
            return true;
        }else{
            return false;
        }else {
            return false;
        }
    }
    private void showIsDeleteDialog(){
        // Cleared first so ids from an earlier, unconfirmed request do not remain; returns before
        // opening the dialog when nothing is selected.
        selectIdList.clear();
        ArrayList<Integer> selectListId = getSelectedLightsId();
        if (selectListId == null) {
            return;
        }
        selectIdList.addAll(selectListId);
        String content = getResources().getString(R.string.delete_environment_monitor_for_batch_confirm_password_tips);
        // The confirmation text is passed under the class's simple name, and the same key carries
        // the boolean answer back in onActivityResult.
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        intent.putExtra(DeleteCheckActivity.class.getSimpleName(),content);
        startActivityForResult(intent, REQUEST_DELETE_CODE);
        }
    @SuppressLint("CheckResult")
    private void sendUpdateLightData() {
        // A null result means nothing is selected and the toast has already been shown, so no
        // request is made.
        ArrayList<Integer> selectListId = getSelectedLightsId();
        if (selectListId == null) {
            return;
        }
        CalmetoNetWorkApi.getService(EnvironmentApiService.class).sendUpdateLightData(
                NetDataUtils.addHeader(this, "api/auth/app/monitor/forceUpdate"), projectId, selectListId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.longToast(SingleEnvironmentManageActivity.this, R.string.light_manage_send_success);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Error code 16 shows the device-offline message, code 0 is shown as a
                        // send success, and any other code shows the send-failure message.
                        switch (errorCode) {
                            case 16:
                                ToastUtils.longToast(SingleEnvironmentManageActivity.this, R.string.setting_device_offline);
                                break;
                            case 0:
                                ToastUtils.longToast(SingleEnvironmentManageActivity.this, R.string.light_manage_send_success);
                                break;
                            default:
                                ToastUtils.longToast(SingleEnvironmentManageActivity.this, R.string.light_manage_send_failure);
                                break;
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void requestDeleteLights(List<Integer> selectListId){
        if (selectListId == null) {
            return;
        }
        // The selected ids are sent as one list under "ids" in a single request.
        Map<String, Object> params = new HashMap<>(1);
        params.put("ids", selectListId);
        CalmetoNetWorkApi.getService(EnvironmentApiService.class).deleteEnvironmentList(NetDataUtils.addHeader(this, "api/auth/app/monitor/")
                ,params).compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
            @Override
            public void onSuccess(Integer integer) {
                deleteSuccess(selectListId);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // An error code of 0 is handled the same as onSuccess, so the list refresh still
                // runs.
                if (errorCode == 0) {
                    deleteSuccess(selectListId);
                }else {
                    ToastUtils.longToast(SingleEnvironmentManageActivity.this,R.string.delete_failed_tips);
                }

            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Posts an event so other screens listening for ADD_ENVIRONMENT_FLAG reload, then resets the
     * selection count.
     */
    private void deleteSuccess(List<Integer> selectListId){
        ToastUtils.longToast(SingleEnvironmentManageActivity.this,R.string.delete_success_tips);
        //更新项目列表
        EventBus.getDefault().post(new MessageEvent("ADD_ENVIRONMENT_FLAG"));
        selectedCount=0;
        // When every row counted in total was deleted, select-all is unchecked directly.
        if(selectListId.size()==total){
            selectAllRb.setChecked(false);
        }
        selectIdList.clear();
        // autoRefresh leads to onRefresh, which clears the selection and rows and reloads from
        // page 1, so the deleted monitors disappear.
        refreshLayout.autoRefresh();
        setSelectData();
    }

    /**
     * 获取当前选择的灯具的ID  没有选择直接返回空
     */
    private ArrayList<Integer> getSelectedLightsId() {
        // Returns null rather than an empty list when nothing is selected, and every caller treats
        // null as the signal to stop.
        if (selectedList.size() <= 0) {
            ToastUtils.longToast(this, R.string.light_manage_not_select_tips);
            return null;
        } else {
            ArrayList<Integer> result = new ArrayList<>(selectedList.size());
            int size = selectedList.size();
            for (int i = 0; i < size; i++) {
                result.add(selectedList.get(i).getId());
            }
            return result;
        }
    }


    /**
     * Toggles between all and none based on selectCheckStatus; only loaded rows are selected, so
     * "all" means the pages fetched so far, not total.
     */
    private void selectAllData() {
        if (!selectCheckStatus) {
            //没有全部选择，执行全部选择的操作
            selectCheckStatus = true;
            selectedCount = lightBeanList.size();
            selectedList.clear();
            selectedList.addAll(lightBeanList);
        } else {
            //已经是全部选择了，取消全部选择的状态
            selectCheckStatus = false;
            selectedCount = 0;
            selectedList.clear();
        }
        selectAllRb.setChecked(selectCheckStatus);
        int size = lightBeanList.size();
        for (int i = 0; i < size; i++) {
            lightBeanList.get(i).setSelect(selectCheckStatus);
        }
        setSelectData();
        projectAdapter.notifyDataSetChanged();
    }


    @SuppressLint("StringFormatMatches")
    private void setSelectData() {
        // The text shows the server's total and the selected count, e.g. total 45 with 3 selected.
        selectDataTv.setText(String.format(getResources().getString(R.string.project_manage_select_data_text), total, selectedCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_LIGHTS_PARAM_SETTING_CODE) {
                Log.e(TAG, "onActivityResult: REQUEST_LIGHTS_PARAM_SETTING_CODE" );
            } else if(requestCode == REQUEST_DELETE_CODE){
                // The delete request is sent only when the confirmation screen returned true under
                // its key; otherwise the stored ids are dropped.
                boolean isDeleteList = false;
                if(data!=null){
                    isDeleteList = data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(),false);
                }
                if(isDeleteList){
                    requestDeleteLights(selectIdList);
                }else {
                    selectIdList.clear();
                }

            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before querying so the next page is fetched; a failed load lowers it
        // again in onFailure.
        ++page;
        queryLampControlsData();
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting the flag to true makes selectAllData take its deselect branch, which clears
        // every selection before the rows are cleared and reloaded.
        selectCheckStatus = true;
        selectAllData();
        clearListData();
        queryLampControlsData();
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Resets paging to 1 and empties the rows, and is used both on refresh and when the first page
     * fails.
     */
    private void clearListData() {
        page = 1;
        lightBeanList.clear();
        projectAdapter.notifyDataSetChanged();
    }


    private void showMenuPopupWindow() {
        // The popup takes 40% of the root height, falling back to 1800 when the layout has not
        // been measured yet, e.g. 0.4 × 1800 gives 720 pixels.
        int baseHeight = 1800;
        int measuredHeight = rootLayout.getHeight();
        if (measuredHeight == 0) {
            measuredHeight = baseHeight;
        }
        CommonPopWindow.newBuilder().setView(R.layout.single_project_manage_menu_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, (int) (measuredHeight * 0.4))
                .setViewOnClickListener(new ProjectManageClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(rootLayout);
        // Redraws the selection menu so it lists the current contents of selectedList.
        selectMenuAdapter.notifyDataSetChanged();
    }

    private class ProjectManageClickListener implements CommonPopWindow.ViewClickListener {

        @Override
        public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
            // Called with the popup's inflated layout; only the menu layout is wired, binding its
            // list to selectMenuAdapter, which shares selectedList with this activity.
            switch (layoutResId) {
                case R.layout.single_project_manage_menu_layout:
                    TextView clearAllTv = (TextView) view.findViewById(R.id.pop_clear_all_tv);
                    RecyclerView recyclerView = view.findViewById(R.id.manage_recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.white));
                    recyclerView.setAdapter(selectMenuAdapter);
                    // Clear-all empties the selection and then sets the flag to true so
                    // selectAllData deselects every row and resets the count.
                    clearAllTv.setOnClickListener(view1 -> {
                        selectedList.clear();
                        selectMenuAdapter.notifyDataSetChanged();
                        selectCheckStatus = true;
                        selectAllData();
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills one row from the bean, with unit fallbacks from getValue for missing readings and a
     * signal icon chosen by ProjectUtils from the signal status.
     */
    private void setAdapterData(QuickAdapter.VH helper, EnvironmentBean bean) {
        helper.setText(R.id.light_id_tv, bean.getMonitorNo());
        helper.setText(R.id.light_radiation_tv, getValue(bean.getRadiationValue(),"W/M\u00B2"));
        helper.setText(R.id.light_total_radiation_tv,  getValue(bean.getDayTotalRadiationValue(),"MJ/M\u00B2"));
        helper.setText(R.id.light_plane_temperature_tv,getValue(bean.getTemperature(),"°C"));
        helper.setText(R.id.light_sn_tv, String.format("PN:%s", bean.getMouldId()));
        helper.setText(R.id.light_create_time_tv, bean.getUpdateTime());
        helper.setChecked(R.id.light_select_rb, bean.isSelect());
        helper.setImageResources(R.id.light_network_status_iv, ProjectUtils.getSingleRes(bean.getSignalStatus()));
    }

    /**
     * Returns the value unchanged when present, without adding the unit; a null value becomes zero
     * with the unit, e.g. null with "°C" gives "0°C".
     */
    private String getValue(String value, String unit){
        if(value==null){
            return String.format("%s%s", 0,unit);
        }else {
            return value;
        }
    }
}
