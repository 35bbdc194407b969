/*
 * Shows alarm work orders in a ViewPager with one WorkOrderListFragment per status and a TabLayout
 * whose custom tab views carry a title and a count. tabList is the shared state: entry i holds the
 * title, the count text and the fragment for TAB_STATUS[i]. The activity fetches per-status counts
 * and rebuilds the tab views, while each fragment pages its own list from the server. Both
 * requests use the company id stored under AC_COMPANY_ID. onRestart fetches the counts again and
 * asks every fragment to reload.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.TabBean;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderBean;
import com.calmeto.lamp.owner.alarm.workorder.bean.WorkOrderStatusBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.errorhandler.ResponseErrorException;
import com.google.android.material.tabs.TabLayout;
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
 * 告警工单列表：按状态分页签（全部、未处理、处理中、已处理），页签上显示各状态工单数，
 * 每页为该状态的工单列表（下拉刷新、上拉加载），点击进入工单详情
 */
public class WorkOrderActivity extends BaseActivity {

    /**
     * 页签对应的工单状态，-1 为全部；2 为已处理
     */
    private static final int[] TAB_STATUS = {-1, 0, 1, 2};
    /**
     * The status value passed to the detail screen as its completed flag.
     */
    private static final int STATUS_COMPLETE = 2;

    private TabLayout tabLayout;
    private WorkOrderTableAdapter tableAdapter;
    /**
     * The index in this list is the tab position, the index into TAB_STATUS and the index into the
     * counts array in onSuccess.
     */
    private List<TabBean> tabList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.work_order_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_center_title_tv)).setText(R.string.work_order_title);
        // The title bar's left icon closes the screen.
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());

        // Titles are paired by index with TAB_STATUS, so the string array can hold at most four
        // entries before TAB_STATUS[i] throws. Every count shows "0" until the count query
        // answers.
        String[] titles = getResources().getStringArray(R.array.work_order_tab_res);
        for (int i = 0; i < titles.length; i++) {
            TabBean bean = new TabBean();
            bean.setTitle(titles[i]);
            bean.setWorkOrderCount("0");
            // Each fragment gets the status its tab filters on.
            bean.setFragment(WorkOrderListFragment.newInstance(TAB_STATUS[i]));
            tabList.add(bean);
        }
        ViewPager viewPager = findViewById(R.id.work_order_view_pager);
        tableAdapter = new WorkOrderTableAdapter(this, getSupportFragmentManager(), tabList);
        viewPager.setAdapter(tableAdapter);
        tabLayout = findViewById(R.id.work_order_tab_layout);
        // setupWithViewPager creates the tabs from the adapter's pages, so the custom views can
        // only be applied after it runs.
        tabLayout.setupWithViewPager(viewPager);
        // Applies a custom view from the adapter to every tab and colors it by whether the tab is
        // selected.
        setTabViews();
        // Only the text color changes on selection: the selected tab uses app_bg_color and the
        // others use text_color.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabColor(tab, R.color.app_bg_color);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabColor(tab, R.color.text_color);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first count fetch, which runs after the tabs exist so the result can be shown.
        queryWorkOrderCount();
    }

    /**
     * 处理完工单返回时刷新数量与列表
     */
    @Override
    protected void onRestart() {
        // onRestart runs when the activity returns after being stopped, such as coming back from
        // the detail screen.
        super.onRestart();
        queryWorkOrderCount();
        // The cast holds because initData creates every fragment through
        // WorkOrderListFragment.newInstance.
        for (TabBean bean : tabList) {
            ((WorkOrderListFragment) bean.getFragment()).refresh();
        }
    }

    private void setTabViews() {
        // Called again after new counts arrive, so every tab's custom view is replaced rather than
        // edited in place.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tableAdapter.getTabView(i));
            setTabColor(tab, tab.isSelected() ? R.color.app_bg_color : R.color.text_color);
        }
    }

    private void setTabColor(TabLayout.Tab tab, int colorRes) {
        // A tab without a custom view is skipped. The custom view must contain both tab_title_tv
        // and work_order_count_tv.
        View view = tab.getCustomView();
        if (view != null) {
            int color = getResources().getColor(colorRes);
            ((TextView) view.findViewById(R.id.tab_title_tv)).setTextColor(color);
            ((TextView) view.findViewById(R.id.work_order_count_tv)).setTextColor(color);
        }
    }

    @SuppressLint("CheckResult")
    private void queryWorkOrderCount() {
        // The company id is read from SharedPreferencesUtils.getsum under the key AC_COMPANY_ID,
        // and the list query sends the same value.
        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        // The result is ignored, so CheckResult is suppressed. AutoDispose ties the subscription
        // to this activity's lifecycle so it is disposed on the matching end event.
        CalmetoNetWorkApi.getService(WorkOrderApiService.class)
                .queryWorkOrderCount(NetDataUtils.addHeader(mContext, WorkOrderApiService.QUERY_WORK_ORDER_COUNT), companyId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<WorkOrderStatusBean>(this) {
                    @Override
                    public void onSuccess(WorkOrderStatusBean bean) {
                        // An empty response leaves the earlier counts on screen.
                        if (bean == null || tabLayout == null) {
                            return;
                        }
                        // The order total, undone, doing, done matches the tab order in
                        // TAB_STATUS, so tabList must not grow beyond these four.
                        int[] counts = {bean.getTotal(), bean.getUnDoCount(), bean.getDoingCount(), bean.getOkCount()};
                        for (int i = 0; i < tabList.size(); i++) {
                            tabList.get(i).setWorkOrderCount(String.valueOf(counts[i]));
                        }
                        setTabViews();
                    }

                    // On failure, the tabs keep whatever counts they showed before.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 一种状态的工单列表
     */
    public static class WorkOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

        private static final String EXTRA_STATUS = "WORK_ORDER_STATUS";
        /**
         * Page length sent to the server and the threshold for enabling load-more.
         */
        private static final int PAGE_SIZE = 20;

        private SmartRefreshLayout refreshLayout;
        private TextView noDataTv;
        private WorkOrderListAdapter listAdapter;
        /**
         * The same list instance is handed to the adapter, so adding to it and calling
         * notifyDataSetChanged updates the rows.
         */
        private List<WorkOrderBean> orderList = new ArrayList<>();
        /**
         * Page numbers sent to the server start at 1.
         */
        private int page = 1;

        static WorkOrderListFragment newInstance(int status) {
            WorkOrderListFragment fragment = new WorkOrderListFragment();
            Bundle args = new Bundle();
            // The status is kept in the fragment arguments so it survives when the fragment is
            // recreated.
            args.putInt(EXTRA_STATUS, status);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.work_order_list_fragment_layout;
        }

        @Override
        protected void initData() {
            // initData runs with the fragment's view already created, because every lookup goes
            // through getView.
            View root = getView();
            noDataTv = root.findViewById(R.id.no_data_tv);
            refreshLayout = root.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            // Load-more stays off until a response fills a whole page.
            refreshLayout.setEnableLoadMore(false);

            RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
            listAdapter = new WorkOrderListAdapter(mContext, orderList);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 20, R.color.layout_bg));
            recyclerView.setAdapter(listAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position indexes orderList directly, because the adapter shows
                    // that same list.
                    WorkOrderBean bean = orderList.get(position);
                    Intent intent = new Intent(mContext, WorkOrderDetailActivity.class);
                    intent.putExtra("WORK_ORDER_PARAM_ID_FLAG", bean.getId());
                    // The detail screen receives the order id and whether the status equals 2, the
                    // completed state.
                    intent.putExtra("WORK_ORDER_STATUS_COMPLETE_FLAG", bean.getStatus() == STATUS_COMPLETE);
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            // Loads the first page once the views are ready.
            refresh();
        }

        void refresh() {
            // The activity can call this before the fragment has built its views, and then nothing
            // happens.
            if (listAdapter == null) {
                return;
            }
            page = 1;
            // Old rows are cleared and the adapter notified before the request, so stale items
            // vanish at once and page 1 is not appended after them.
            orderList.clear();
            listAdapter.notifyDataSetChanged();
            queryWorkOrderList();
        }

        @SuppressLint("CheckResult")
        private void queryWorkOrderList() {
            Map<String, Object> params = new HashMap<>(4);
            int status = getArguments().getInt(EXTRA_STATUS, -1);
            // The all tab uses -1 and sends no status filter, so the server returns every status.
            if (status != -1) {
                params.put("status", status);
            }
            params.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
            CalmetoNetWorkApi.getService(WorkOrderApiService.class)
                    .queryWorkOrderList(NetDataUtils.addHeader(mContext, WorkOrderApiService.QUERY_WORK_ORDER_LIST), params)
                    .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<WorkOrderBean>>(getActivity()) {
                        @Override
                        public void onSuccess(List<WorkOrderBean> data) {
                            // A response that arrives before the views were set up is dropped.
                            if (refreshLayout == null) {
                                return;
                            }
                            // 满一页时才可能还有下一页
                            refreshLayout.setEnableLoadMore(data != null && data.size() >= PAGE_SIZE);
                            if (data != null) {
                                // Pages accumulate, so after pages 1 and 2 the list holds up to 40
                                // orders.
                                orderList.addAll(data);
                                listAdapter.notifyDataSetChanged();
                            }
                            // The empty-state text shows only when no orders are loaded at all.
                            noDataTv.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // If page 3 fails, the page drops back to 2 so the next load-more asks
                            // for 3 again. Page 1 is never decremented.
                            if (page > 1) {
                                page--;
                            }
                            if (noDataTv != null) {
                                noDataTv.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Network errors do not reach onFailure, so the failed page is stepped back here too.
                            if (!(e instanceof ResponseErrorException) && page > 1) {
                                page--;
                            }
                        }
                    })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refresh();
            // The refresh header is closed as soon as the request is sent, not when data arrives.
            refreshLayout.finishRefresh();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page is advanced before the request, so the query asks for the next page, and
            // the failure handlers undo this if it fails.
            page++;
            queryWorkOrderList();
            // The load-more footer is closed right after sending, without waiting for the
            // response.
            refreshLayout.finishLoadMore();
        }
    }
}
