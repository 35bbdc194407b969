/*
 * Shows one page-window of a project's lamp controls in a pull-to-refresh list, for one tab of a
 * view pager. initData wires the adapter, click handling and refresh listeners, then
 * queryLampControlsData fetches a page and appends its items to dataList. Filters held in fields
 * (search text, sort, status, group ids) are changed by EventBus messages in onEventListener. Each
 * change resets the page through clearListData and queries again. The page counter is confined to
 * a block of startPage pages chosen by fragmentId.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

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
import com.calmeto.lamp.projectdetail.home.lightmonitor.adapter.LightViewPagerAdapter;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightControlBean;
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

public class LightViewPagerFragment extends BaseFragment {

    private static final String TAG = "LightViewPagerFragment";

    /**
     * Tab index from the arguments; it selects which block of startPage pages this fragment pages
     * through.
     */
    private int fragmentId;
    private int projectId;
    private List<LightBean> dataList = new ArrayList<>();

    @BindView(R.id.item_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.item_recyclerView)
    RecyclerView recyclerView;
    LightViewPagerAdapter projectAdapter;

    private int pageSize = 20;
    /**
     * Width of each fragment's page block: fragment 0 pages from 1 to 200, fragment 1 from 200 to
     * 400, and so on.
     */
    private int startPage = 200;//表示每一页加载的最大页码
    /**
     * Item count last reported by the server, compared with pageSize * page to decide whether load
     * more stays enabled.
     */
    private int total;
    private int groupId = -1;
    private String searchBy = null;
    private String orderBy = null;

    /**
     * -1 means no status filter: queryLampControlsData sends "status" only when this differs from
     * -1.
     */
    private int lightStatus = -1;
    /**
     * Absolute page number sent to the server, not an index within this fragment's block.
     */
    private int page = 1;

    private static final String BUNDLE_PARAM_PROJECT_ID = "bundle_param_project_id";
    private static final String BUNDLE_PARAM_FRAGMENT_ID = "bundle_param_fragment_id";

    /**
     * Group ids chosen through EXTRA_PARAM_CHOOSE_GROUP, sent joined by commas as "groupIds".
     */
    private ArrayList<Integer> selectIdList = new ArrayList<>();

    /**
     * Project id and tab index travel in the arguments Bundle, which Android restores when it
     * recreates the fragment, and initData reads them back.
     */
    public static LightViewPagerFragment newInstance(int projectId, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_PARAM_PROJECT_ID, projectId);
        bundle.putInt(BUNDLE_PARAM_FRAGMENT_ID, index);
        LightViewPagerFragment projectFragment = new LightViewPagerFragment();
        projectFragment.setArguments(bundle);
        return projectFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.light_view_pager_item_layout;
    }

    @Override
    protected void initData() {
        // Does nothing once isFirstLoad is false, and setUserVisibleHint sets it false, so
        // registration and listener setup are skipped on later calls.
        if (!isFirstLoad) return;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            projectId = arguments.getInt(BUNDLE_PARAM_PROJECT_ID);
            fragmentId = arguments.getInt(BUNDLE_PARAM_FRAGMENT_ID);
        }
        // Must run after fragmentId is read, since the starting page is derived from it.
        initPage();
        projectAdapter = new LightViewPagerAdapter(mContext, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 20, R.color.layout_bg));
        recyclerView.setAdapter(projectAdapter);
        projectAdapter.setOnItemClickListener(((view, name, position) -> {
            // A REFRESH click asks the server to force-update that one lamp; any other click opens
            // its detail screen.
            if (name == ViewName.REFRESH) {
                sendUpdateLightData(dataList.get(position).getLightId());
            } else {
                Intent intent = new Intent(getActivity(), LightDetailActivity.class);
                LightBean lightBean = dataList.get(position);
                // The detail screen gets the light id twice: in shared preferences under
                // "LIGHT_ID" and inside the bean extra.
                SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", lightBean.getLightId());
                intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
                intent.putExtra("EXTRA_PARAM_PROJECT_BEAN", lightBean);
                startActivity(intent);
            }
        }));

        LightOnRefreshListener lightOnRefreshListener = new LightOnRefreshListener();
        refreshLayout.setOnRefreshListener(lightOnRefreshListener);
        refreshLayout.setOnLoadMoreListener(new LightOnLoadMoreListener());
        Log.e(TAG, getClass().getSimpleName() + ", initData ");

        // Results are appended, so rows already held are dropped first to avoid listing them
        // twice.
        if (dataList.size() > 0) {
            dataList.clear();
            projectAdapter.notifyDataSetChanged();
        }
        queryLampControlsData();
    }

    private class LightOnRefreshListener implements OnRefreshListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            Log.e(TAG, "onRefresh , position:" + fragmentId);
            // A pull-to-refresh clears only the search text and keeps sort, status and group
            // filters.
            searchBy = null;
            clearListData();
            queryLampControlsData();
            EventBus.getDefault().post(new MessageEvent("LIGHT_EVENT_LIGHT_STATUS_REFRESH"));
            // The 2000 ms delay is an upper bound; stopRefreshAndLoadMore ends the animation as
            // soon as the response arrives.
            refreshLayout.finishRefresh(2000);
        }
    }

    private class LightOnLoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            Log.e(TAG, "onLoadMore , position:" + fragmentId);
            refreshLayout.finishLoadMore(2000);
            // Compares the absolute page number with the end of this fragment's block of startPage
            // pages.
            if (page >= (fragmentId + 1) * startPage) {
                Log.e(TAG, "onLoadMore: reached the maximum number of this page");
                return;
            }
            // The page advances before the request, and onError steps it back so the same page is
            // retried.
            page++;
            queryLampControlsData();
        }
    }

    @SuppressLint("CheckResult")
    private void queryLampControlsData() {
        // Keys sent: page, pageSize, lampNo, orderBy, status and groupIds, and the last four only
        // when their filter is set.
        Map<String, Object> params = new HashMap<>(6);
        params.put("page", page);
        params.put("pageSize", pageSize);
        if (searchBy != null)
            params.put("lampNo", searchBy);
        if (orderBy != null)
            params.put("orderBy", orderBy);
        if (lightStatus != -1) {
            params.put("status", lightStatus);
        }

        if (selectIdList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer id : selectIdList) {
                sb.append(id).append(",");
            }
            // Cuts the trailing comma, e.g. ids 3 and 7 build "3,7," and send "3,7".
            params.put("groupIds", sb.substring(0, sb.lastIndexOf(",")));
        }

        CalmetoNetWorkApi.getService(LightApiService.class)
                .getLampControls(NetDataUtils.addHeader(getActivity(), "api/auth/app/lampControls"), projectId, params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightControlBean>(getActivity()) {
                    @Override
                    public void onSuccess(LightControlBean bean) {
                        try {
                            stopRefreshAndLoadMore();
                            if (bean == null) return;
                            total = bean.getTotal();
                            // Listeners get the server total as a string, not the number of rows
                            // loaded so far.
                            EventBus.getDefault().post(new MessageEvent("LIGHT_FRAGMENT_LIST_TOTAL", String.valueOf(total)));
                            List<LightBean> items = bean.getItems();
                            if (refreshLayout != null) {
                                // More pages are assumed while loaded capacity is below total. For
                                // example, page 2 with pageSize 20 gives 40; total 45 enables load
                                // more and total 40 or 39 disables it.
                                refreshLayout.setEnableLoadMore(pageSize * page < total);
                            }
                            if (items != null) {
                                dataList.addAll(items);
                                projectAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A server-reported failure empties the list and resets the page, so
                        // nothing stale stays on screen.
                        clearListData();
                        stopRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Steps the page back, but not below the start of this fragment's block.
                        // For fragmentId 1 a failure at page 201 returns to 200, and one at 200
                        // stays at 200. For fragmentId 0 the floor is 1.
                        if (page > Math.max(fragmentId * startPage, 1)) {
                            page--;
                        }
                        stopRefreshAndLoadMore();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Null check covers a response arriving after the views were unbound.
     */
    private void stopRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * @param lightId 灯具ID
     */
    @SuppressLint("CheckResult")
    private void sendUpdateLightData(int lightId) {
        // The server takes a list of ids, and here it always holds the one lamp tapped.
        List<Integer> params = new ArrayList<>();
        params.add(lightId);
        CalmetoNetWorkApi.getService(LightApiService.class)
                .sendUpdateLightData(NetDataUtils.addHeader(getActivity(), "api/auth/app/lampControl/forceUpdate"), projectId, params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(getActivity()) {

                    @Override
                    public void onSuccess(Object object) {
                        ToastUtils.longToast(getActivity(), R.string.light_manage_send_success);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        switch (code) {
                            // Code 0 from the failure path is shown as a success, and code 16 as
                            // the device being offline.
                            case 0 -> ToastUtils.longToast(getActivity(), R.string.light_manage_send_success);
                            case 16 -> ToastUtils.longToast(getActivity(), R.string.setting_device_offline);
                            default ->
                                    ToastUtils.longToast(getActivity(), R.string.light_manage_send_failure);
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Resets the page before the list, so the next query starts at the block's first page.
     */
    private void clearListData() {
        initPage();
        dataList.clear();
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * 设置页码
     */
    private void initPage() {
        Log.e(TAG, "initPage: 初始化page:  当前fragment index:" + fragmentId);
        // Fragment 0 would start at page 0, so it is raised to 1, while fragment 2 starts at 400.
        page = fragmentId * startPage;
        if (page == 0) {
            page = 1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hide event after the first load changes nothing. Any other call clears isFirstLoad,
        // which disables later initData runs.
        if (!isVisibleToUser && !isFirstLoad) return;
        Log.e("Fragment switch", this.getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad + ",position:" + fragmentId);
        isFirstLoad = false;
    }

    @Subscribe
    public void onEventListener(MessageEvent eventBean) {
        String message = eventBean.getMessage();
        // Every handled message clears the list and queries again, and the cases differ only in
        // which filter they set first.
        switch (message) {
            case "EVENT_LAMP_SEARCH" -> {
                searchBy = eventBean.getData();
                Log.e(TAG, "onEventListener: 搜索：" + searchBy);
                clearListData();
                queryLampControlsData();
            }
            case "FLAG_REFRESH_PROJECT_LIST", "ACTION_REFRESH_LIST",
                    "EXTRA_PROJECT_LIGHT_ADD" -> {
                clearListData();
                queryLampControlsData();
            }
            case "ACTION_SORT" -> {
                orderBy = eventBean.getData();
                clearListData();
                queryLampControlsData();
            }
            case "ACTION_QUERY_BY_STATUS" -> {
                // Data must be a decimal integer. "-1" removes the status filter, and non-numeric
                // text throws NumberFormatException.
                lightStatus = Integer.parseInt(eventBean.getData());
                clearListData();
                queryLampControlsData();
            }
            case "EXTRA_PARAM_CHOOSE_GROUP" -> {
                String data = eventBean.getData();
                selectIdList.clear();
                if (data != null) {
                    // Ids arrive joined by '#', e.g. "3#7" gives [3, 7]. Null data clears the
                    // group filter, and a non-numeric piece throws NumberFormatException.
                    String[] split = data.split("#");
                    for (String id : split) {
                        selectIdList.add(Integer.valueOf(id));
                    }
                }
                clearListData();
                queryLampControlsData();
            }
            // Placing default before a case does not affect matching in an arrow switch, so
            // DELETE_LIGHT_REFRESH_ACTION is still handled below.
            default -> {

            }
            case "DELETE_LIGHT_REFRESH_ACTION" -> {
                clearListData();
                queryLampControlsData();
            }
        }
        Log.e(TAG, getClass().getSimpleName() + ", onEventListener: " + " 。。。。。。。。。。。" + message);
    }

}
