/*
 * Shows one page block of environment monitor rows inside a ViewPager tab, loaded from the
 * monitors endpoint. initData runs setup once: it reads the project and tab ids, attaches the
 * adapter to dataList, and starts the first query. queryLampControlsData builds the request from
 * the filter fields and appends the returned rows. EventBus messages and pull-to-refresh change
 * those filters, then call clearListData and query again. Each tab pages through its own block: it
 * starts at fragmentId * startPage (at least 1), and load more stops at the end of that block.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.projectdetail.home.common.ViewName;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.adapter.EnvironmentViewPagerAdapter;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.MonitorListBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tapping a row either asks the server to force-update that one monitor or opens its detail
 * screen.
 */
public class EnvironmentViewPagerFragment extends BaseFragment {

    /**
     * Keys written by newInstance and read back in initData.
     */
    private static final String BUNDLE_PARAM_PROJECT_ID = "bundle_param_project_id";
    private static final String BUNDLE_PARAM_FRAGMENT_ID = "bundle_param_fragment_id";
    private static final String TAG = "LightViewPagerFragment";

    @BindView(R.id.item_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.item_recyclerView)
    RecyclerView recyclerView;

    /**
     * This same list instance is handed to the adapter in initData; the fragment adds and clears
     * rows here and then notifies the adapter.
     */
    private List<EnvironmentBean> dataList = new ArrayList<>();
    private int projectId;
    private int pageSize = 20;
    private int fragmentId;

    // 初始化page
    private int startPage = 200;
    /**
     * Total row count from the last successful response; it is posted on EventBus and decides
     * whether load more stays enabled.
     */
    private int total;

    EnvironmentViewPagerAdapter projectAdapter;

    private int groupId  = -1;
    /**
     * Filter state: a null string or -1 means the key is left out of the request entirely.
     */
    private String searchBy = null;
    private String orderBy = null;
    private int lightStatus = -1;

    /**
     * Absolute page number sent to the server. Example: with fragmentId 2 and startPage 200, this
     * tab starts at page 400.
     */
    private int page = 1;

    /**
     * Group filter taken from EXTRA_PARAM_CHOOSE_GROUP and sent as a comma-joined groupIds value.
     */
    private ArrayList<Integer> selectIdList = new ArrayList<>();

    /**
     * The ids are kept in the arguments bundle and read only in initData.
     */
    public static EnvironmentViewPagerFragment newInstance(int projectId, int fragmentId) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_PARAM_PROJECT_ID, projectId);
        args.putInt(BUNDLE_PARAM_FRAGMENT_ID, fragmentId);
        EnvironmentViewPagerFragment fragment = new EnvironmentViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.light_view_pager_item_layout;
    }

    @Override
    protected void initData() {
        // Setup happens only while isFirstLoad is set; without this, a later call would register
        // listeners again and stack another item decoration.
        if (!isFirstLoad) {
            return;
        }
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments both ids stay 0, which later gives page 1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            projectId = arguments.getInt(BUNDLE_PARAM_PROJECT_ID);
            fragmentId = arguments.getInt(BUNDLE_PARAM_FRAGMENT_ID);
        }
        // initPage must come after fragmentId is read, because the starting page is derived from
        // it.
        initPage();

        projectAdapter = new EnvironmentViewPagerAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, RecyclerView.VERTICAL, 20, R.color.layout_bg));
        recyclerView.setAdapter(projectAdapter);
        // position indexes straight into dataList, so the adapter rows must stay in dataList
        // order.
        projectAdapter.setOnItemClickListener((view, name, position) -> {
            EnvironmentBean lBean = dataList.get(position);
            if (name == ViewName.REFRESH) {
                sendUpdateLightData(lBean.getId());
            } else {
                Intent intent = new Intent(getActivity(), EnvironmentDetailActivity.class);
                SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", lBean.getId());
                intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
                intent.putExtra("EXTRA_PARAM_ENVIRONMENT_BEAN", lBean);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new LightOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new LightOnLoadMoreListener());

        Log.i(TAG, getClass().getSimpleName() + ", initData list size : " + dataList.size());
        // Clears any leftover rows so the first query starts from an empty list.
        if (dataList.size() > 0) {
            dataList.clear();
            projectAdapter.notifyDataSetChanged();
        }
        queryLampControlsData();
    }

    @SuppressLint("CheckResult")
    private void queryLampControlsData() {
        // Capacity 7 matches the most keys this map can get: page, pageSize, monitorNo, orderBy,
        // status, groupIds and projectId.
        Map<String, Object> params = new HashMap<>(7);
        params.put("page", page);
        params.put("pageSize", pageSize);
        if (searchBy != null) {
            params.put("monitorNo", searchBy);
        }
        if (orderBy != null) {
            params.put("orderBy", orderBy);
        }
        if (lightStatus != -1) {
            params.put("status", lightStatus);
        }

        // Example: [3, 7] builds "3,7,", and cutting at the last comma leaves "3,7". On an empty
        // list lastIndexOf would return -1 and setLength would throw, which is why the size check
        // guards it.
        if (selectIdList.size() > 0){
            StringBuilder builder = new StringBuilder();
            for (Integer id:selectIdList){
                builder.append(id).append(",");
            }
            builder.setLength(builder.lastIndexOf(","));
            params.put("groupIds", builder.toString());
        }
        // The project sent here comes from shared preferences, not from the projectId argument;
        // sendUpdateLightData uses the argument instead.
        params.put("projectId", SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID"));

        // Disposal of the request is tied to this fragment's lifecycle through AutoDispose.
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .queryEnvironmentList(NetDataUtils.addHeader(getActivity(), "api/auth/app/monitors"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<MonitorListBean>(getActivity()) {

                    @Override
                    public void onSuccess(MonitorListBean o) {
                        try {
                            // The spinners are stopped before any parsing, so they also stop when
                            // parsing throws into the catch below.
                            stopRefreshAndLoadMore();
                            if (o == null) return;
                            total = o.getTotal();
                            EventBus.getDefault().post(new MessageEvent("VIDEO_FRAGMENT_LIST_TOTAL", String.valueOf(total)));

                            List<MonitorListBean.ItemsBean> items = o.getItems();
                            // Rows are appended, never replaced; callers empty the list through
                            // clearListData before a fresh query. A null item list throws and is
                            // swallowed by the catch.
                            for (int count = items.size(), i = 0; i < count; i++) {
                                dataList.add(items.get(i).getFields());
                            }
                            projectAdapter.notifyDataSetChanged();
                            if (refreshLayout != null) {
                                // Load more stays enabled only while the rows fetched could still
                                // fall short of total. With pageSize 20 and page 3, it is enabled
                                // only if total is more than 60.
                                refreshLayout.setEnableLoadMore(pageSize * page < total);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure, including one during load more, also wipes the rows already
                        // shown and resets the page.
                        clearListData();
                        stopRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the page++ from a load more, but never goes below the block
                        // start. Example: fragmentId 1 and page 201 gives 200; at page 200 it
                        // stays.
                        if (page > Math.max(fragmentId * startPage, 1)) {
                            page--;
                        }
                        stopRefreshAndLoadMore();
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 结束刷新
     */
    private void stopRefreshAndLoadMore() {
        // The layout reference may already be gone when a late response arrives.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @SuppressLint("CheckResult")
    private void sendUpdateLightData(int lightId) {

        // The endpoint takes a list of ids; this sends a list with one id.
        List<Integer> ids = new ArrayList<>();
        ids.add(lightId);
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .sendUpdateLightData(NetDataUtils.addHeader(getActivity(), "api/auth/app/monitor/forceUpdate"), projectId, ids)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.longToast(getActivity(), R.string.light_manage_send_success);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Code 0 still counts as success and 16 means the device is offline; every
                        // other code shows the failure message.
                        switch (code) {
                            case 0:
                                ToastUtils.longToast(getActivity(), R.string.light_manage_send_success);
                                break;
                            case 16:
                                ToastUtils.longToast(getActivity(), R.string.setting_device_offline);
                                break;
                            default:
                                ToastUtils.longToast(getActivity(), R.string.light_manage_send_failure);
                                break;
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Resets the page to the block start and empties the rows; every re-query path calls it first,
     * so new results replace the old ones.
     */
    private void clearListData() {
        initPage();
        dataList.clear();
        projectAdapter.notifyDataSetChanged();
    }

    private void initPage() {
        Log.e(TAG, "initPage: 初始化page: "+" 当前fragment index:" + fragmentId);
        // Example: fragmentId 0 gives 0, which becomes 1; fragmentId 3 gives 600.
        page = fragmentId * startPage;
        if (page == 0) {
            page = 1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any hint except an invisible one after the flag is already cleared sets isFirstLoad to
        // false. initData runs either way, because BaseFragment sets the flag just before it.
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad + ",position:" + fragmentId);
        isFirstLoad = false;
    }

    /**
     * Each handled message empties the list and queries again. The filter-setting messages update
     * their field first, and those filters persist across later reloads; only pull-to-refresh
     * resets searchBy.
     */
    @Subscribe
    public void onEventListener(MessageEvent messageEvent) {

        switch (messageEvent.getMessage()) {
            // 工程， 添加路灯成功后刷新
            case "EXTRA_PROJECT_LIGHT_ADD":
            // 主动刷新列表
            case "FLAG_REFRESH_PROJECT_LIST":
                clearListData();
                queryLampControlsData();
                break;
            case "DELETE_LIGHT_REFRESH_ACTION":
                clearListData();
                queryLampControlsData();
                break;
            case "EVENT_ENVIRONMENT_SEARCH":
                searchBy = messageEvent.getData();
                Log.e(TAG, "onEventListener: 搜索：" + searchBy);
                clearListData();
                queryLampControlsData();
                break;
            case "ENVIRONMENT_ACTION_QUERY_BY_STATUS":
                String state = messageEvent.getData();
                // parseInt throws on null or non-numeric data, and nothing here catches it.
                lightStatus = Integer.parseInt(state);
                clearListData();
                queryLampControlsData();
                break;
            case "EXTRA_PARAM_CHOOSE_GROUP":
                // Null data removes the group filter. Otherwise ids are separated by '#', so "3#7"
                // becomes [3, 7], which is later sent as "3,7".
                String strIds = messageEvent.getData();
                selectIdList.clear();
                if (strIds != null) {
                    // 选择了分组，刷新列表
                    String[] ids = strIds.split("#");
                    for (String id : ids) {
                        selectIdList.add(Integer.valueOf(id));
                    }
                }
                clearListData();
                queryLampControlsData();
                break;
            case "ENVIRONMENT_ACTION_SORT":
                orderBy = messageEvent.getData();
                clearListData();
                queryLampControlsData();
                break;
            case "ADD_ENVIRONMENT_FLAG":
                clearListData();
                queryLampControlsData();
                break;
            default:
                break;
        }
        Log.e(TAG, getClass().getSimpleName() + ", onEventListener:  。。。。。。。。。。。" + messageEvent.getMessage());
    }

    /**
     * Advances one page within this tab's block and appends the result.
     */
    private class LightOnLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            Log.e(TAG, "onLoadMore , position:" + fragmentId);
            // Ends the load-more animation after two seconds, independently of when the request
            // finishes.
            refreshLayout.finishLoadMore(2000);
            // Compares the absolute page number with the end of this fragment's block of startPage
            // pages.
            if (page >= (fragmentId + 1) * startPage) {
                Log.e(TAG, "onLoadMore: reached the maximum number of this page");
                return;
            }
            // Example: fragmentId 0 with startPage 200 can load pages 1 through 200, then stops.
            page++;
            queryLampControlsData();
        }
    }

    /**
     * Only the search text is reset here; the status, group and sort filters carry over into the
     * new query.
     */
    private class LightOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            Log.e(TAG, "onRefresh , position:" + fragmentId);
            searchBy = null;
            clearListData();
            queryLampControlsData();
            // Asks other EventBus subscribers to refresh their environment status as well.
            EventBus.getDefault().post(new MessageEvent("VIDEO_EVENT_ENVIRONMENT_STATUS_REFRESH"));
            refreshLayout.finishRefresh(2000);
        }
    }
}
