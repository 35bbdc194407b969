/*
 * Shows a project's groups in two tabs, load groups and gateways, in one RecyclerView whose
 * adapter holds the dataList object. Tab clicks set groupType and copy that tab's cached list
 * (loadDataList or gatewayList) into dataList with no request. Pull-to-refresh and the first
 * visibility call reloadGroups, which empties the shown tab's cache and queries it again. A swipe
 * action on a row stores the row's id in selectId and opens either a password check screen or an
 * edit dialog; the delete or edit request that follows reads selectId, which is then reset to -1.
 * The add button opens another screen, and its result reloads the type it reports back.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.swipelayout.SwipeItemLayout;
import com.calmeto.lamp.base.custom.swipelayout.SwitchItemListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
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

/*
 * 工程项目中的 Fragment 页面
 * 分组管理-负载、网关列表 页面
 */
public class ProjectManageFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Title-bar add button, shown only when the permission bean's showProjectDetailManageAdd flag
     * is true.
     */
    @BindView(R.id.title_right_iv)
    ImageButton manageAddIv;
    @BindView(R.id.group_tv1)
    TextView groupLoadTv;
    @BindView(R.id.group_tv2)
    TextView groupGatewayTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.group_view_1)
    View view1;
    @BindView(R.id.group_view_2)
    View view2;

    /**
     * Cache for the load tab, rebuilt from the server response in queryLoadData.
     */
    private List<ManageDataBean> loadDataList = new ArrayList<>();
    /**
     * Cache for the gateway tab, copied into dataList when that tab is selected.
     */
    private List<ManageDataBean> gatewayList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<ManageDataBean> dataList = new ArrayList<>();
    // 默认是负载列表
    private GroupTypeEnum groupType = GroupTypeEnum.LOAD;
    /**
     * -1 means not read yet; getProjectId fills it from shared preferences.
     */
    private int projectId = -1;
    /**
     * Id of the row being deleted or edited. The swipe callbacks set it, sendDeleteLoad and
     * editLoadInfo read it, and it goes back to -1 afterwards.
     */
    private int selectId = -1;
    private ManageAdapter dataAdapter;
    /**
     * Request code for the add screen; its result carries MANAGE_EXTRA_PARAM_TYPE_LOAD, which
     * chooses the tab to reload.
     */
    private static final int REQUEST_CODE_ADD_LOAD_OR_GATEWAY = 2301;
    /**显示密码输入提示的*/
    private static final int REQUEST_DELETE_CODE = 303;
    /**
     * Extra key for the row bean passed to the detail screens.
     */
    static final String MANAGE_EXTRA_DATA_BEAN = "MANAGE_DATA_BEAN";
    /**
     * Boolean extra, true for a load group; sent to the add screen and read back from its result.
     */
    static final String MANAGE_EXTRA_PARAM_TYPE_LOAD = "MANAGE_TYPE_LOAD";
    /**
     * Extra key for the project id passed to the add screen.
     */
    static final String PROJECT_ID = "project_id";

    /**
     * Kept as a field so the confirm lambda can dismiss the dialog it belongs to.
     */
    private EditManageInputDialog editDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_manage_layout;
    }

    /**
     * Sets up the add button from the permission bean, caches the project id, and enables
     * pull-to-refresh with load-more off. It then builds the adapter; queryLoadData's success
     * callback calls dataAdapter without a null check, so the adapter must exist before data
     * arrives.
     */
    @Override
    protected void initData() {
        ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        manageAddIv.setVisibility(viewControlBean.showProjectDetailManageAdd ? View.VISIBLE : View.GONE);
        manageAddIv.setImageResource(R.drawable.add);
        getProjectId();

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        settingAdapter(viewControlBean);
    }

    /**
     * Reads shared preferences only while the id is still -1; later calls reuse the cached value.
     */
    private void getProjectId() {
        if (projectId == -1) {
            projectId = SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");
        }
    }

    /**
     * One handler serves back, both tabs and add. A tab click only swaps in that tab's cached
     * list; it sends no request.
     */
    @OnClick({R.id.title_left_iv, R.id.title_right_iv,
            R.id.group_tv1, R.id.group_tv2})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                getActivity().finish();
                break;
            case R.id.group_tv1:
                groupType = GroupTypeEnum.LOAD;
                changeGroupTextBackground();
                break;
            case R.id.group_tv2:
                groupType = GroupTypeEnum.GATEWAY;
                changeGroupTextBackground();
                break;
            case R.id.title_right_iv:
                // The add screen is told the current tab's type and the project id. Its result is
                // handled in onActivityResult under REQUEST_CODE_ADD_LOAD_OR_GATEWAY.
                Intent intent = new Intent(getActivity(), AddLoadOrGatewayActivity.class);
                intent.putExtra(MANAGE_EXTRA_PARAM_TYPE_LOAD, groupType == GroupTypeEnum.LOAD);
                intent.putExtra(PROJECT_ID, projectId);
                startActivityForResult(intent, REQUEST_CODE_ADD_LOAD_OR_GATEWAY);
                break;
        }
    }

    /**
     * Ends the refresh and load-more indicators; no request is sent.
     */
    private void queryGatewayData() {
        stopRefreshAndLoadMore();
    }

    /**
     * Stops the indicators first, then asks for the load groups of projectId and the stored
     * company id. On success it rebuilds loadDataList and refills dataList from it.
     */
    @SuppressLint("CheckResult")
    private void queryLoadData() {
        stopRefreshAndLoadMore();
        getProjectId();
        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        ProjectManageApiService apiService = CalmetoNetWorkApi.getService(ProjectManageApiService.class);
        // The endpoint path is passed to addHeader. The subscription is bound to the fragment
        // lifecycle through AutoDispose, so its callbacks stop once that scope ends.
        apiService.getLoadData(NetDataUtils.addHeader(getActivity(), "api/auth/app/simpleDeviceGroups"), projectId, companyId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<ManageLoadDataBean>>(getActivity()) {
            @Override
            public void onSuccess(List<ManageLoadDataBean> loadDataBeans) {
                // A null list skips the rebuild, leaving both lists as they were.
                if (loadDataBeans != null) {
                    dataList.clear();
                    if (loadDataList != null) {
                        loadDataList.clear();
                    }
                    // Each response entry is copied into a new ManageLoadDataBean with isLoad set
                    // to true; for example, three groups give three rows.
                    for (int i = 0; i < loadDataBeans.size(); i++) {
                        ManageLoadDataBean loadDataBean = new ManageLoadDataBean();
                        String name = loadDataBeans.get(i).getName();
                        int count = loadDataBeans.get(i).getCount();
                        int id = loadDataBeans.get(i).getId();
                        String note = loadDataBeans.get(i).getNote();
                        loadDataBean.setCount(count);
                        loadDataBean.setId(id);
                        loadDataBean.setName(name);
                        loadDataBean.setNote(note);
                        loadDataBean.isLoad = true;
                        loadDataList.add(loadDataBean);
                    }
                }
                dataList.addAll(loadDataList);
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        ;
    }

    /**
     * refreshLayout becomes null after unbind, hence the check.
     */
    private void stopRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The adapter receives the dataList object and the permission bean. The swipe touch listener
     * lets rows slide open to show delete and edit, and the three callbacks below act on dataList
     * by position.
     */
    private void settingAdapter(ViewControlBean viewControlBean) {
        dataAdapter = new ManageAdapter(mContext, dataList, viewControlBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayout.VERTICAL));
        recyclerView.setAdapter(dataAdapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));

        dataAdapter.setSwitchListener(new SwitchItemListener() {
            @Override
            public void onDeleteClickListener(int position) {//删除
                String deleteHint;// 提示输入密码删除
                // The id comes from the load bean or from the gateway's manage id, depending on
                // the tab. The delete itself waits for the password screen's result under
                // REQUEST_DELETE_CODE.
                if (groupType == GroupTypeEnum.LOAD) {
                    deleteHint = getString(R.string.delete_manage_load_confirm_password_tips);
                    selectId = ((ManageLoadDataBean) dataList.get(position)).getId();
                } else {
                    deleteHint = getResources().getString(R.string.delete_manage_gateway_confirm_password_tips);
                    selectId = ((ManageGatewayDataBean) dataList.get(position)).getManageId();
                }
                // The hint is passed under the class's simple name, the same key the result
                // boolean is read from.
                Intent intent = new Intent(getActivity(), DeleteCheckActivity.class);
                intent.putExtra(DeleteCheckActivity.class.getSimpleName(), deleteHint);
                startActivityForResult(intent, REQUEST_DELETE_CODE);
                // Closes every swiped-open row so none stays open when the user returns.
                SwipeItemLayout.closeAllItems(recyclerView);
            }

            @Override
            public void onEditClickListener(int position) {
                String title;
                // Stays empty for gateways, because only load beans supply a note.
                String content = "";
                if (groupType == GroupTypeEnum.LOAD) {// 负载对象 的内容
                    ManageLoadDataBean loadDataBean = (ManageLoadDataBean) dataList.get(position);
                    selectId = loadDataBean.getId();
                    title = loadDataBean.getName();
                    content = loadDataBean.getNote();
                } else {// 网关的内容
                    ManageGatewayDataBean gatewayDataBean = (ManageGatewayDataBean) dataList.get(position);
                    selectId = gatewayDataBean.getManageId();
                    title = gatewayDataBean.manageName;
                }
                showEditDialog(title, content);
                // Closes swiped rows after the dialog is shown.
                SwipeItemLayout.closeAllItems(recyclerView);
            }

            @Override
            public void onItemClickListener(View v, int position) {
                // A row tap opens the load or gateway detail screen for the current tab and passes
                // the whole bean under MANAGE_EXTRA_DATA_BEAN.
                Intent intent2 = new Intent();
                ManageDataBean manageDataBean = dataList.get(position);
                if (groupType == GroupTypeEnum.LOAD) {// 负载对象 的内容
                    intent2.setClass(getActivity(), LoadDetailActivity.class);
                } else {// 网关的内容
                    intent2.setClass(getActivity(), GatewayDetailActivity.class);
                }
                intent2.putExtra(MANAGE_EXTRA_DATA_BEAN, manageDataBean);
                startActivity(intent2);
            }
        });
    }

    /**
     * 显示编辑界面
     *
     * @param editTitle   标题
     * @param editContent 内容
     */
    private void showEditDialog(String editTitle, String editContent) {
        // The hint defaults to the gateway text; the load tab replaces it below.
        String inputHint = getString(R.string.manage_gateway_input_hint);// 网关 的内容
        boolean isLoad;
        if (groupType == GroupTypeEnum.LOAD) {// 负载对象 的内容
            isLoad = true;
            inputHint = getString(R.string.manage_load_input_hint);
        } else {// 网关的内容
            isLoad = false;
        }
        // Copied into a final local so the confirm lambda acts on the tab that was current when
        // the dialog opened.
        final boolean isLoadGroup = isLoad;
        editDialog = new EditManageInputDialog.Builder(getActivity())
                .setTopInputText(editTitle)
                .setInputText(editContent)
                .setInputHint(getResources().getString(R.string.manage_add_load_group_remark_hint))
                .setTopInputHint(inputHint)
                .setTitle(getResources().getString(R.string.manage_edit_text))
                .setPositiveButton((inputText, inputRemark) -> {
                    if (isLoadGroup) {// 负载对象 的内容
                        editLoadInfo(inputText, inputRemark);
                    } else {// 网关的内容
                        editGatewayInfo(inputText, inputRemark);
                    }
                    // editLoadInfo reads selectId while it builds the header and the call, before
                    // this reset runs, so the request still gets the chosen id.
                    selectId = -1;
                    editDialog.dismiss();
                })
                .create();
        editDialog.show();
    }

    /**
     * Only shows a toast; no request is sent.
     */
    private void editGatewayInfo(String inputText, String inputRemark) {
        ToastUtils.longToast(getActivity(), "修改网关信息");
    }

    /**
     * 修改负载
     */
    @SuppressLint("CheckResult")
    private void editLoadInfo(String inputText, String inputRemark) {
        // Name and note go in a query map. selectId is passed both to the call and to addHeader
        // for the header.
        final String url = "api/auth/app/deviceGroup";
        ProjectManageApiService apiService = CalmetoNetWorkApi.getService(ProjectManageApiService.class);
        Map<String, String> queryMap = new HashMap<>(2);
        queryMap.put("name", inputText);
        queryMap.put("note", inputRemark);
        var header = NetDataUtils.addHeader(getActivity(), url, selectId);
        apiService.editLoadInfo(header, selectId, queryMap)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(getActivity()) {
            @Override
            public void onSuccess(Boolean bean) {
                ToastUtils.longToast(getActivity(), R.string.update_success_tips);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 0) {// code 为 0 时按修改成功处理
                    ToastUtils.longToast(getActivity(), R.string.update_success_tips);
                    // Only this branch reloads the list; onSuccess shows the toast without
                    // refreshing.
                    refreshList();
                } else {
                    ToastUtils.longToast(getActivity(), R.string.update_failed_tips);
                }
            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 删除 网关
     */
    private void sendDeleteGateway() {
        // Only shows a toast; no request is sent.
        ToastUtils.longToast(getActivity(), "删除网关");
    }

    /**
     * 删除 负载
     */
    @SuppressLint("CheckResult")
    private void sendDeleteLoad() {
        // The id is appended with no separator, so selectId 15 gives "api/auth/app/deviceGroup15";
        // this string is used only for the header.
        final String url = String.format("%s%s", "api/auth/app/deviceGroup", selectId);
        ProjectManageApiService apiService = CalmetoNetWorkApi.getService(ProjectManageApiService.class);

        apiService.deleteLoad(NetDataUtils.addHeader(getActivity(), url), selectId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<String>(getActivity()) {

            @Override
            public void onSuccess(String bean) {
                ToastUtils.longToast(getActivity(), R.string.delete_success_tips);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 0) {// code 为 0 时按删除成功处理
                    ToastUtils.longToast(getActivity(), R.string.delete_success_tips);
                    refreshList();
                } else {
                    ToastUtils.longToast(getActivity(), R.string.delete_failed_tips);
                }
            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 手动刷新数据
     */
    private void refreshList() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Moves the highlight color and the underline view to the selected tab, then refills dataList
     * from that tab's cache with no request.
     */
    private void changeGroupTextBackground() {
        dataList.clear();
        if (groupType == GroupTypeEnum.LOAD) {
            groupLoadTv.setTextColor(mContext.getResources().getColor(R.color.text_color_yellow));
            groupGatewayTv.setTextColor(mContext.getResources().getColor(R.color.text_color));
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            dataList.addAll(loadDataList);
        } else {
            groupLoadTv.setTextColor(mContext.getResources().getColor(R.color.text_color));
            groupGatewayTv.setTextColor(mContext.getResources().getColor(R.color.text_color_yellow));
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            dataList.addAll(gatewayList);
        }
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Handles only RESULT_OK with non-null data. An add result reloads the type the add screen
     * reports, which may differ from the current tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_ADD_LOAD_OR_GATEWAY) {
                // 添加负载|网关的回调
                boolean b = data.getBooleanExtra(MANAGE_EXTRA_PARAM_TYPE_LOAD, false);
                if (b) {// 负载
                    clearListData(true);
                    queryLoadData();
                } else {// 网关
                    clearListData(false);
                    queryGatewayData();
                }
            } else if (requestCode == REQUEST_DELETE_CODE) {
                // 删除密码验证的结果
                boolean b = data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
                // A true result deletes according to the current tab; sendDeleteLoad reads
                // selectId before the reset below.
                if (b) {
                    if (groupType == GroupTypeEnum.LOAD) {
                        sendDeleteLoad();
                    } else {
                        sendDeleteGateway();
                    }
                }
                // Reset whether or not the check passed, so a cancelled delete leaves no stale id.
                selectId = -1;
            }
        }
    }

    /**
     * Load-more is disabled in initData, so nothing happens here.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * reloadGroups already ends the indicators; finishRefresh(2000) ends the refresh again after a
     * 2 s delay.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadGroups();
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Returns early only when the fragment is hidden after the first load. The first call always
     * reloads and clears isFirstLoad; after that, each change to visible reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch", this.getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
        isFirstLoad = false;
        reloadGroups();
    }

    /**
     * Empties the shown tab's cache and queries that tab again.
     */
    private void reloadGroups() {
        if (groupType == GroupTypeEnum.LOAD) {
            clearListData(true);
            queryLoadData();
        } else {
            clearListData(false);
            queryGatewayData();
        }
    }

    /**
     * Empties only the chosen cache, not dataList, so the adapter keeps its current rows until a
     * query refills them. The adapter check covers calls made before initData creates it.
     */
    private void clearListData(boolean isLoadData) {
        if (isLoadData) {
            loadDataList.clear();
        } else {
            gatewayList.clear();
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }
}
