/*
 * Shows recharge history as one row per lamp within each order. initData sets up the list and
 * calls autoRefresh. onRefresh resets paging and clears orderList, while onLoadMore increments
 * page; both then call queryRechargeHistoryData. Its success callback flattens each order's lamps
 * into LampRecordBean rows and appends them to orderList, which the QuickAdapter displays. page,
 * totalPage and orderList are shared by these callbacks, and AutoDispose disposes each request
 * with the activity's lifecycle.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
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
import java.util.List;

public class RechargeHistoryRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_data_tv)
    TextView noDataTv;

    /**
     * Indexed directly by pay status; convert checks the index before using it.
     */
    @BindArray(R.array.pay_status)
    String[] paySattus;

    /**
     * The same list instance is handed to the adapter in initAdapter, so it must be cleared and
     * filled in place, never reassigned.
     */
    private List<LampRecordBean> orderList = new ArrayList<>();

    private QuickAdapter orderAdapter;

    /**
     * page is 1-based. It is incremented before a load-more request and rolled back if that
     * request fails.
     */
    private int page = 1;
    /**
     * Holds getTotal() from the response and is compared with pageSize * page, so it is treated as
     * a record count.
     */
    private int totalPage = 0;
    private int pageSize = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.recharge_history_record_layout;
    }

    @Override
    protected void initData(Bundle bundle) {
        titleTv.setText(R.string.history_recoder_text);
        // Must run before setAdapter, or a null orderAdapter would be set.
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 20, R.color.layout_bg));
        recyclerView.setAdapter(orderAdapter);

        // Load more stays disabled until a response shows that more records exist.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Starts the refresh indicator and triggers onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @SuppressLint("CheckResult")
    private void queryRechargeHistoryData() {
        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");
        CalmetoNetWorkApi.getService(RechargeApiService.class).queryRechargeHistoryList(NetDataUtils.addHeader(mContext, RechargeApiService.QUERY_RECHARGE_HISTORY_DATA_URL)
                , page, pageSize, companyId).compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<RechargeHistoryDataBean>(this) {
            @Override
            public void onSuccess(RechargeHistoryDataBean rechargeHistoryDataBean) {

                totalPage = rechargeHistoryDataBean.getTotal();
                // Example: with pageSize 10 and total 25, page 2 gives 20 < 25 and load more stays
                // on; page 3 gives 30 < 25 and it turns off.
                refreshLayout.setEnableLoadMore(pageSize * page < totalPage);

                List<RechargeHistoryDataBean.RecordsBean> list = rechargeHistoryDataBean.getRecords();
                // A null records list shows the empty view. An empty but non-null list hides it,
                // even though no rows are added.
                if (list != null) {
                    showNoDataTv(false);
                    List<LampRecordBean> lampRecordBeans = new ArrayList<>();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RechargeHistoryDataBean.RecordsBean recordsBean = list.get(i);
                        List<RechargeHistoryDataBean.RecordsBean.LampsBean> lampsBeanList = recordsBean.getLamps();

                        long createTime = recordsBean.getCreateTime();
                        String orderNo = recordsBean.getOrderNo();
                        double payAmount = recordsBean.getPayAmount();
                        int payStatus = recordsBean.getPayStatus();
                        // An order without lamps produces no rows at all.
                        if (lampsBeanList != null && lampsBeanList.size() > 0) {
                            int lampSize = lampsBeanList.size();
                            for (int j = 0; j < lampSize; j++) {
                                RechargeHistoryDataBean.RecordsBean.LampsBean lampsBean = lampsBeanList.get(j);

                                // Each lamp row copies its order's creation time, number, amount
                                // and pay status, so an order with three lamps yields three rows
                                // sharing those values.
                                LampRecordBean lampRecordBean = new LampRecordBean();
                                lampRecordBean.setIccid(lampsBean.getIccid());
                                lampRecordBean.setId(lampsBean.getId());
                                lampRecordBean.setModuleId(lampsBean.getModuleId());
                                lampRecordBean.setMonthAmount(lampsBean.getMonthAmount());
                                lampRecordBean.setOrderCreateTime(createTime);
                                lampRecordBean.setOrderId(orderNo);
                                lampRecordBean.setPayAmount(payAmount);
                                lampRecordBean.setPayStatus(payStatus);

                                lampRecordBeans.add(lampRecordBean);
                            }
                        }
                    }

                    // Rows are appended rather than replaced; onRefresh has already cleared the
                    // list, so page 1 starts empty.
                    orderList.addAll(lampRecordBeans);
                    orderAdapter.notifyDataSetChanged();
                } else {
                    showNoDataTv(true);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // After a failed later page, page is decremented so the next load more asks for
                // the same page again; a failure on page 1 shows the empty view.
                if (page > 1) {
                    page--;
                } else {
                    showNoDataTv(true);
                }
            }
        })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void initAdapter() {
        orderAdapter = new QuickAdapter<LampRecordBean>(orderList) {
            @Override
            public void convert(QuickAdapter.VH holder, LampRecordBean data, int position) {
                holder.setText(R.id.order_id_tv, data.getOrderId());
                holder.setText(R.id.order_create_time_tv, data.getOrderCreateTime());
                // Example: with three status strings, statuses 0 to 2 show text, while -1 or 3
                // show an empty string.
                if (paySattus != null && paySattus.length > 0 && data.getPayStatus() != -1 && data.getPayStatus() < paySattus.length) {
                    holder.setText(R.id.recharge_status_tv, paySattus[data.getPayStatus()]);
                } else {
                    holder.setText(R.id.recharge_status_tv, "");
                }
                holder.setText(R.id.order_package_tv, String.valueOf(data.getMonthAmount()));
                holder.setText(R.id.order_amount_tv, String.valueOf(data.getPayAmount()));
                holder.setText(R.id.order_device_tv, data.getModuleId());
                holder.setText(R.id.order_ccid_tv, data.getIccid());
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.recharte_history_item_layout;
            }
        };
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void showNoDataTv(boolean bo) {
        // Returns silently if either view is not bound.
        if (noDataTv == null || recyclerView == null) return;
        if (bo) {
            noDataTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        queryRechargeHistoryData();
        // Ends the loading indicator after 2000 ms, independent of when the request completes.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging and clears orderList before the request, so it asks for page 1 and old
        // rows disappear at once.
        page = 1;
        totalPage = 0;
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        queryRechargeHistoryData();
        refreshLayout.finishRefresh(2000);
    }
}
