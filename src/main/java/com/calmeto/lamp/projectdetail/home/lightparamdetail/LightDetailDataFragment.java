/*
 * Shows one light's history readings for a single date as a paged table in a ScrollablePanel with
 * pull-to-refresh and pull-up paging. The host activity calls the date listener methods, which set
 * currentDate and call initTableData. initTableData resets the page, bumps dataVersion, clears the
 * table and requests page 1. Requests go to the environment history service when lightType is 4,
 * make no request when it is 5, and otherwise use LightDetailApiService. Successful responses
 * append rows to tableData, which the adapter shares, and the first page also builds the header
 * row. Later pages are loaded by onLoadMore.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentApiService;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.HistoryDataBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.errorhandler.ResponseErrorException;
import com.kelin.scrollablepanel.library.ScrollablePanel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host activity drives dates through OnPagerDetailClickListener, and SmartRefreshLayout drives
 * refresh and load-more through OnRefreshLoadMoreListener.
 */
public class LightDetailDataFragment extends BaseFragment implements LightDetailParamDetailActivity.OnPagerDetailClickListener, OnRefreshLoadMoreListener {
    public static final String TAG = "LightDetailDataFragment";
    @BindView(R.id.scrollable_panel)
    ScrollablePanel scrollablePanel;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays null until a date listener sets it, and is sent as both sDate and eDate.
     */
    private String currentDate;

    /**
     * Counts from 1; onLoadMore increments it before requesting, and the failure paths step it
     * back.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Incremented by initTableData so responses to requests made for an earlier table are ignored.
     */
    private int dataVersion = 0;
    /**
     * Holds bean.total, which is compared with page * PAGE_SIZE, so it is treated as a total row
     * count. With total 45, page 2 gives 40 < 45 and load-more stays on; page 3 gives 60 and it
     * turns off.
     */
    private int totalPage = 0;

    private int lightId;
    private int lightType;

    /**
     * This same list object is inserted into tableData as row 0, so the header and body rows are
     * cleared together in clearValueList.
     */
    private List<String> titleList = new ArrayList<>();
    private List<List<String>> tableData = new ArrayList<>();
    private HistoryDataAdapter adapter;

    @Override
    protected void initData() {
        SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");
        lightId = SharedPreferencesUtils.getsum(mContext, "LIGHT_ID");
        lightType = SharedPreferencesUtils.getsum(mContext, "LIGHT_DETAIL_TYPE");
        // Load-more stays off until a response shows that more rows exist.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The adapter receives tableData itself, so rows appended here appear after
        // scrollablePanel.notifyDataSetChanged.
        adapter = new HistoryDataAdapter(mContext, tableData);
        scrollablePanel.setPanelAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    private void queryHistoryData() {
        //环境检测仪的历史数据请求单独请求
        if (lightType == 4) {
            queryEnvironmentData();
            return;
        }
        //红外对射请求地址单独处理
        if (lightType == 5){
            return;
        }

        // Captured per request. If the user switches date while page 1 is in flight, dataVersion
        // goes from 1 to 2, and this observer still holding 1 drops the late response.
        final int requestVersion = dataVersion;
        BaseObserver<HistoryDataBean> dataBaseObserver = new BaseObserver<HistoryDataBean>(getActivity()) {
            @Override
            public void onSuccess(HistoryDataBean bean) {
                if (requestVersion != dataVersion) {
                    return;
                }
                backDataDeal(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The page is only stepped back for the current table, so a late failure from an
                // older request cannot move the new table's page, which was reset to 1.
                if (requestVersion == dataVersion && page > 1) {
                    page--;
                }
                // Runs whatever the version, so the refresh and load-more indicators always stop
                // on failure.
                dataFailureDeal();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors do not reach onFailure, so the failed page is stepped back here too.
                if (!(e instanceof ResponseErrorException) && requestVersion == dataVersion && page > 1) {
                    page--;
                }
            }
        };
        // The request is scoped with AutoDispose to this fragment's lifecycle.
        CalmetoNetWorkApi.getService(LightDetailApiService.class)
                .queryHistoryData(NetDataUtils.addHeader(getActivity(), LightDetailApiService.QUERY_HISTORY_DATA_URL), lightId, lightType, currentDate, currentDate, page, PAGE_SIZE)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(dataBaseObserver))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void queryEnvironmentData() {
        // Follows the same versioning and page rollback as queryHistoryData, but uses
        // EnvironmentApiService and sends no type parameter.
        final int requestVersion = dataVersion;
        BaseObserver<HistoryDataBean> dataBaseObserver = new BaseObserver<HistoryDataBean>(getActivity()) {
            @Override
            public void onSuccess(HistoryDataBean bean) {
               if (requestVersion != dataVersion) {
                   return;
               }
               backDataDeal(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (requestVersion == dataVersion && page > 1) {
                    page--;
                }
                dataFailureDeal();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors do not reach onFailure, so the failed page is stepped back here too.
                if (!(e instanceof ResponseErrorException) && requestVersion == dataVersion && page > 1) {
                    page--;
                }
            }
        };
        // The header is built from the monitor history path string rather than
        // LightDetailApiService's constant.
        Map<String, String> header = NetDataUtils.addHeader(getActivity(), "api/auth/app/monitor/historyDat");
        CalmetoNetWorkApi.getService(EnvironmentApiService.class)
                .queryEnvironmentHistoryData(header, lightId, currentDate, currentDate, page, PAGE_SIZE)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(dataBaseObserver))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Runs on the UI thread and checks both the activity and refreshLayout for null, since either
     * may be gone by the time a response arrives.
     */
    private void dataFailureDeal() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    private void backDataDeal(HistoryDataBean bean) {
        totalPage = bean.total;
        if (refreshLayout != null) {
            // Turns paging on only while the rows loaded so far, page * PAGE_SIZE, are fewer than
            // the reported total.
            refreshLayout.setEnableLoadMore(page * PAGE_SIZE < totalPage);
        }
        // Any exception while filling the table, such as a null title or row list, is printed
        // rather than thrown, leaving the table as filled so far.
        try {
            setAdapterData(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * title为表头，row中的field为表格内数据
     *
     * @param bean 数据
     */
    private void setAdapterData(HistoryDataBean bean) {
        List<HistoryDataBean.TitleBean> title = bean.title;
        List<HistoryDataBean.RowBean> row = bean.row;
        // The header is built only while titleList is empty, that is for the first page of a
        // table; later pages only append rows. A title "Voltage" with unit "V" becomes
        // "Voltage(V)", and a null unit leaves just the title.
        if (titleList.size() <= 0) {
            for (int i = 0; i < title.size(); i++) {
                if (title.get(i).unit == null) {
                    titleList.add(title.get(i).title);
                } else {
                    titleList.add(String.format("%s(%s)", title.get(i).title, title.get(i).unit));
                }
            }
            // Puts the header list at row 0, where the adapter gives it the header background.
            tableData.add(titleList);
        }
        for (int i = 0; i < row.size(); i++) {
            List<String> field = row.get(i).field;
            // Rows with a null field list are skipped, not added as empty rows.
            if (field != null) {
                tableData.add(field);
            }
        }
        if (adapter != null) {
            scrollablePanel.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_light_detail_data_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns early when hidden after the first load; otherwise it logs the switch and clears
        // isFirstLoad.
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
        isFirstLoad = false;
    }

    @Override
    public void timeChangedListener(String time) {
        clearValueList();
        currentDate = time;
        initTableData();
    }

    private void clearValueList() {
        titleList.clear();
        tableData.clear();
        if (scrollablePanel != null) {
            scrollablePanel.notifyDataSetChanged();
        }
    }

    @Override
    public void lastDateClickListener(String time) {
        clearValueList();
        currentDate = time;
        initTableData();
    }

    /**
     * Clears before setting the date like the other listeners do; initTableData clears again, so
     * the order has no effect.
     */
    @Override
    public void nextDateClickListener(String time) {
        currentDate = time;
        clearValueList();
        initTableData();
    }

    @Override
    public void initDataClickListener() {
        // Assumes the host is LightDetailParamDetailActivity, and the cast throws
        // ClassCastException for any other activity.
        LightDetailParamDetailActivity activity = (LightDetailParamDetailActivity) getActivity();
        if (activity != null) {
            String localDate = activity.getLocalDate();
            Log.e("TABLE", "initDataClickListener: old date time:" + currentDate + ",new date time:" + localDate);
            // Reloads only when the activity's date differs from the one shown. Without an
            // activity it reloads the current date unchanged.
            if (currentDate == null || !currentDate.equals(localDate)) {
                currentDate = localDate;
                initTableData();
            }
        } else
            initTableData();
    }

    /**
     * page and dataVersion change before queryHistoryData, so the new observer captures the new
     * version and asks for page 1.
     */
    private void initTableData() {
        page = 1;
        dataVersion++;
        clearValueList();
        queryHistoryData();
        // refreshLayout is used without a null check here, so this must only run while the views
        // are bound.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishRefresh();
    }

    /**
     * finishLoadMore(2000) stops the indicator after a 2000 ms delay, whether or not the response
     * has arrived.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        queryHistoryData();
        refreshLayout.finishLoadMore(2000);
    }

    /**
     * Restarts the same date from page 1, discarding rows already loaded.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initTableData();
        refreshLayout.finishRefresh(2000);

    }
}
