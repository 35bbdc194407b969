/*
 * Shows one day of history for a single lamp device: a multi-series line chart, a list of maximum
 * and minimum readings, and a horizontal legend of parameter types above the chart. initData reads
 * the device id and type from shared preferences, builds the legend, wires both adapters and calls
 * queryDataByType, which picks one of four requests by lightType. Each success handler fills
 * moreLineBeanList for the chart and paramList for the list; failures fill flat zero series and
 * "--" rows instead. The host activity's date callbacks change currentDate, empty both shared
 * lists and query again, because appendChartData and setEnvironmentLimitData add to those lists
 * without emptying them first. Every request is tied to the fragment lifecycle through
 * AutoDispose.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.Kv;
import com.calmeto.lamp.base.chart.MoreBarChart;
import com.calmeto.lamp.base.chart.MoreLineBean;
import com.calmeto.lamp.base.chart.MoreLineChart;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.NumberUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.bean.SimpleDataBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentApiService;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.BatteryChartResponseBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.ChartResponseBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.EnvironmentChartBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.ParamTypeBean;
import com.calmeto.lamp.projectdetail.home.lightparamdetail.bean.PvChartResponseBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 灯参数详情--折线图
 */
public class LightDetailChartFragment extends BaseFragment implements LightDetailParamDetailActivity.OnPagerDetailClickListener {

    @BindView(R.id.line_chart)
    MoreLineChart lineChart;

    @BindView(R.id.top_recyclerView)
    RecyclerView paramRecyclerView;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.bar_chart)
    MoreBarChart barChart;

    /**
     * Legend adapter over paramTypeList, with one entry per plotted parameter type.
     */
    private DynamicParamAdapter paramAdapter;

    /**
     * Raw-typed adapter for the vertical max/min list. Each row shows its title and value, and the
     * value text already carries the unit, so the row's unit field is not bound.
     */
    private QuickAdapter limitValueAdapter;

    /**
     * Rows behind limitValueAdapter. setLimitValue clears it before refilling, but
     * setEnvironmentLimitData only appends, so clearLimitData has to run before an environment
     * re-query or the rows double.
     */
    private List<SimpleDataBean> paramList = new ArrayList<>();

    /**
     * Day being shown, as yyyy-MM-dd. Every request sends it as both the start and the end of the
     * range, so each query covers one day.
     */
    private String currentDate;

    private List<MoreLineBean> lineChartList = new ArrayList<>();
    private List<MoreLineBean> barChartList = new ArrayList<>();

    /**
     * Device id read from shared preferences under LIGHT_ID and sent with every request.
     */
    private int lightId;

    /**
     * Device kind read from shared preferences. Types 0, 2, 3 and 4 each pick a different request,
     * legend and limit layout. Type 5 gets an empty legend, and any other value builds a legend
     * but sends no request.
     */
    private int lightType;

    /**
     * Series handed to the line chart. All builders share this list, and its first entry's kv list
     * sets the x-axis bounds in notifyLineChartRefresh.
     */
    private List<MoreLineBean> moreLineBeanList = new ArrayList<>();
    private static final String UNIT_POWER_KW = "kW";
    private static final String UNIT_POWER_KWH = "kWh";
    /**
     * Legend entries, built once by initLightParamData. For the environment type their id fields
     * also choose which history series feeds each line.
     */
    private List<ParamTypeBean> paramTypeList = new ArrayList<>();
    /**
     * Series colors, indexed by series position in appendChartData and appendNoData, so those
     * loops read only from these five entries.
     */
    private String[] colors = new String[]{"#FF9800", "#4CAF50", "#2196F3", "#FF808080", "#000000"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_light_detail_chart_layout;
    }

    @Override
    protected void initData() {
        // Starts on today's date. After that, only the activity's date callbacks change it.
        currentDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());

        // Both values have to be read before initLightParamData and queryDataByType, since both
        // branch on lightType.
        lightId = SharedPreferencesUtils.getsum(mContext, "LIGHT_ID");
        lightType = SharedPreferencesUtils.getsum(mContext, "LIGHT_DETAIL_TYPE");

        // 初始化参数列表信息
        initLightParamData();
        paramAdapter = new DynamicParamAdapter(paramTypeList);
        // Horizontal legend row above the chart.
        paramRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        paramRecyclerView.setAdapter(paramAdapter);

        // Bound to paramList itself, so the limit setters change that list in place and only need
        // to call notifyDataSetChanged.
        limitValueAdapter = new QuickAdapter<SimpleDataBean>(paramList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recycler_view_light_statistic_item_layout;
            }

            @Override
            public void convert(VH holder, SimpleDataBean data, int position) {
                holder.setText(R.id.item_title_tv, data.getTitle());
                holder.setText(R.id.item_value_tv, data.getValue());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL, 20, R.color.white));
        recyclerView.setAdapter(limitValueAdapter);

        // 初始化折线图表数据
        queryDataByType();
    }

    /**
     * Builds legend entries from parallel string arrays chosen by lightType. Type 4 uses the
     * environment arrays with ids, type 5 uses nothing, and all other types use the light arrays,
     * with the battery names for type 2. The size check stops a second call from duplicating
     * entries.
     */
    private void initLightParamData() {
        if (paramTypeList.size() > 0) {
            return;
        }
        // The empty defaults make the loop below add nothing when lightType is 5.
        String[] paramArray = new String[0];
        String[] colorArray = new String[0];
        String[] idArray = new String[0];
        if (lightType == 4) {
            paramArray = getResources().getStringArray(R.array.history_data_environment);
            colorArray = getResources().getStringArray(R.array.history_data_environment_color);
            idArray = getResources().getStringArray(R.array.history_data_environment_id);
        } else if (lightType != 5) {
            paramArray = getResources().getStringArray(lightType == 2 ? R.array.history_data_light_battery : R.array.history_data_light);
            colorArray = getResources().getStringArray(R.array.history_data_light_color);
        }
        for (int i = 0; i < paramArray.length; i++) {
            ParamTypeBean typeBean = new ParamTypeBean();
            // colorArray is read at the name index, so it must be at least as long as paramArray.
            typeBean.colorId = colorArray[i];
            typeBean.name = paramArray[i];
            // Ids are attached only when the id array matches the name array in length. Only the
            // type 4 branch loads an id array here, so other types leave id unset.
            if (idArray.length == paramArray.length) {
                typeBean.id = idArray[i];
            }
            paramTypeList.add(typeBean);
        }
        // 类型 3 去掉最后一项
        if (lightType == 3) {
            paramTypeList.remove(paramTypeList.size() - 1);
        }
    }

    /**
     * Dispatches on lightType. Types with no case here, including 1 and 5, send nothing and leave
     * the chart untouched.
     */
    private void queryDataByType() {
        switch (lightType) {
            case 0:
                queryChartData();
                break;
            case 2:
                queryBatteryChartData();
                break;
            case 3:
                queryPvChartData();
                break;
            case 4:
                queryEnvironmentData();
                break;
            default:
                break;
        }
    }

    /**
     * 查询环境监测设备的图表数据
     */
    @SuppressLint("CheckResult")
    private void queryEnvironmentData() {
        // Requests environment history for lightId from currentDate to currentDate.
        EnvironmentApiService apiService = CalmetoNetWorkApi.getService(EnvironmentApiService.class);
        apiService.queryEnvironmentChartData(NetDataUtils.addHeader(mContext, "api/auth/app/monitor/historyCurve"), lightId, currentDate, currentDate)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<EnvironmentChartBean>(getActivity()) {
                    @Override
                    public void onSuccess(EnvironmentChartBean bean) {
                        try {
                            setEnvironmentChartData(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Only a nonzero failure code draws the placeholder chart; code 0 leaves
                        // the chart as it was. This path does not use refreshOnMainThread, and
                        // onError is not overridden here, so other errors draw nothing extra.
                        if (code != 0) {
                            try {
                                setEnvironmentChartData(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }

    @SuppressLint("CheckResult")
    private void queryChartData() {
        LightDetailApiService apiService = CalmetoNetWorkApi.getService(LightDetailApiService.class);
        apiService.queryChartData(NetDataUtils.addHeader(getActivity(), "api/auth/app/lampControl/chartDat"), lightId, lightType, currentDate, currentDate)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<ChartResponseBean>(getActivity()) {
                    @Override
                    public void onSuccess(ChartResponseBean bean) {
                        // The chart is drawn first and the limit rows second, inside one try, so
                        // an exception in setChartData also skips setLimitData.
                        try {
                            setChartData(bean);
                            setLimitData(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failures and errors both fall back to placeholders through
                        // refreshOnMainThread.
                        refreshOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshOnMainThread();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Fallback for types 0, 2 and 3. A null bean makes the matching limit setter write "--" for
     * every value, and appendNoData then draws flat zero series over the day's hours. The work is
     * posted to the UI thread because it touches the adapter and the chart. Without an attached
     * activity nothing happens.
     */
    private void refreshOnMainThread() {
        Activity activity = getActivity();
        if (Objects.nonNull(activity)) {
            activity.runOnUiThread(() -> {
                boolean isAdjustTime = false;
                try {
                    switch (lightType) {
                        case 0:
                            setLimitData(null);
                            // Only type 0 plots every id of light_detail_param_chart_value_id_res;
                            // the other types draw one series fewer.
                            isAdjustTime = true;
                            break;
                        case 2:
                            setBatteryLimitData(null);
                            break;
                        case 3:
                            setPvLimitData(null);
                            break;
                        default:
                            break;
                    }
                    appendNoData(isAdjustTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void queryPvChartData() {
        LightDetailApiService apiService = CalmetoNetWorkApi.getService(LightDetailApiService.class);
        // PV request for type 3, with the same date range and fallback as the type 0 request.
        apiService.queryPvChartData(NetDataUtils.addHeader(getActivity(), "api/auth/app/lampControl/chartDat"), lightId, lightType, currentDate, currentDate)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<PvChartResponseBean>(getActivity()) {
                    @Override
                    public void onSuccess(PvChartResponseBean bean) {
                        try {
                            setPvChartData(bean);
                            setPvLimitData(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        refreshOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshOnMainThread();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void queryBatteryChartData() {
        LightDetailApiService apiService = CalmetoNetWorkApi.getService(LightDetailApiService.class);
        // Battery request for type 2. Its limit setter is the only one that adds minimum rows.
        apiService.queryBatteryChartData(NetDataUtils.addHeader(getActivity(), "api/auth/app/lampControl/chartDat"), lightId, lightType, currentDate, currentDate)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<BatteryChartResponseBean>(getActivity()) {
                    @Override
                    public void onSuccess(BatteryChartResponseBean bean) {
                        try {
                            setBatteryChartData(bean);
                            setBatteryLimitData(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        refreshOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshOnMainThread();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }

    /**
     * 环境监测折线图数据
     */
    private void setEnvironmentChartData(EnvironmentChartBean bean) throws Exception {
        // Unlike appendChartData, this builder empties the series list itself, so it can redraw
        // without a prior clearLimitData.
        moreLineBeanList.clear();
        EnvironmentChartBean.HistoryBean historyBean = null;
        List<EnvironmentChartBean.ValueBean> valueList = new ArrayList<>();
        List<String> xAxisTime;

        if (Objects.isNull(bean)) {
            // With no response, the x axis comes from the default hour list, and every series is
            // all zeros.
            xAxisTime = DateUtils.getDailyHour();
        } else {
            historyBean = bean.getHistory();
            xAxisTime = bean.getUpdatetime();
        }
        // The time list and each matched value list are both reversed, so index m of one stays
        // aligned with index m of the other. The reversal works in place on the lists held by the
        // response.
        Collections.reverse(xAxisTime);
        if (Objects.nonNull(historyBean)) {
            // 组装折线图数据项
            valueList.add(historyBean.getTemp());
            valueList.add(historyBean.getBtemp());
            valueList.add(historyBean.getHumidity());
            valueList.add(historyBean.getRainfall());
            valueList.add(historyBean.getRadiation());
            valueList.add(historyBean.getRadiationToday());
            valueList.add(historyBean.getWindDirection());
            valueList.add(historyBean.getWindSpeed());
        }

        // Limit rows are built from the same value lists before plotting. An empty valueList gives
        // only "--" rows, because every map lookup in setEnvironmentLimitData then returns null.
        setEnvironmentLimitData(valueList);

        // One buffer is reused for every series. It is cleared at the start of each pass, and its
        // values are copied into new Kv objects, so earlier series are not changed.
        List<String> chartValueList = new ArrayList<>(xAxisTime.size());
        for (int i = 0, j = paramTypeList.size(); i < j; i++) {
            chartValueList.clear();
            MoreLineBean lineBean = new MoreLineBean();
            List<Kv> kvList = new ArrayList<>();
            ParamTypeBean typeBean = paramTypeList.get(i);
            // isDaily starts true only when no response came back. For example, a response with
            // update times but no history leaves isDaily false, so the zero series are keyed by
            // the converted update times.
            boolean isDaily = Objects.isNull(bean);
            // When valueList is empty, no history came back. Each series is then filled with "0"
            // for every axis time; default hours are used as keys as they are.
            if (valueList.size() > 0) {
                // 遍历折线图数据
                for (int m = 0, n = valueList.size(); m < n; m++) {
                    EnvironmentChartBean.ValueBean valueBean = valueList.get(m);
                    // Each legend entry takes the value list whose id equals its own; the first
                    // match wins.
                    if (Objects.equals(typeBean.id, valueBean.getId())) {
                        List<String> playListData = valueBean.getVal();
                        Collections.reverse(playListData);
                        chartValueList.addAll(playListData);
                        break;
                    }
                }
                isDaily = false;
            } else {
                // 无数据 展示默认数据
                chartValueList = getDailyDefaultValue(xAxisTime.size());
            }

            // 值为 "-" 时以 0.0 代替
            for (int m = 0, n = xAxisTime.size(); m < n; m++) {
                Kv kv = new Kv();
                if (Objects.equals(chartValueList.get(m), "-")) {
                    kv.val = String.valueOf(0.0);
                } else {
                    kv.val = chartValueList.get(m);
                }
                // For response data the keys come out as numeric strings, which
                // notifyLineChartRefresh parses as long values for the first series.
                kv.key = isDaily ? xAxisTime.get(m) : DateUtils.getTimeForSecond(xAxisTime.get(m), "yyyy-MM-dd HH:mm:ss");
                kvList.add(kv);
            }

            // Records legend index i on the series.
            lineBean.position = i;
            lineBean.kv = kvList;
            lineBean.color = typeBean.colorId;
            this.moreLineBeanList.add(lineBean);
        }

        notifyLineChartRefresh(true);
    }

    /**
     * Returns size copies of "0"; for example, size 3 gives ["0", "0", "0"].
     */
    private List<String> getDailyDefaultValue(int size) {
        List<String> valueList = new ArrayList<>();
        for (int m = 0; m < size; m++) {
            valueList.add(String.valueOf("0"));
        }
        return valueList;
    }

    /**
     * Type 0 chart. The response's chartDat becomes a map and is plotted with the type 0 id and
     * unit arrays. Nothing is cleared here, so it relies on the series list already being empty.
     */
    private void setChartData(ChartResponseBean bean) throws Exception {
        ChartResponseBean.ChartDatBean chartDatBean = bean.chartDat;
        String[] valueIdArray = getResources().getStringArray(R.array.light_detail_param_chart_value_id_res);
        // appendChartData looks this map up by the array ids and by "update_time".
        Map<String, Object> chartMap = Utils.getFiledsInfo(chartDatBean);
        String[] valueUnitArray = getResources().getStringArray(R.array.light_detail_param_chart_value_unit_res);
        appendChartData(valueIdArray, colors, chartMap, valueUnitArray);

    }

    private void setPvChartData(PvChartResponseBean bean) throws Exception {
        Map<String, Object> chartMap = Utils.getFiledsInfo(bean.getChartDat());
        String[] valueIdArray = getResources().getStringArray(R.array.light_detail_param_chart_pv_value_id_res);
        String[] valueUnitArray = getResources().getStringArray(R.array.light_detail_param_chart_pv_value_unit_res);
        appendChartData(valueIdArray, colors, chartMap, valueUnitArray);
    }

    private void setBatteryChartData(BatteryChartResponseBean bean) throws Exception {
        Map<String, Object> chartMap = Utils.getFiledsInfo(bean.getChartDat());
        String[] valueIdArray = getResources().getStringArray(R.array.light_detail_param_chart_battery_value_id_res);
        String[] valueUnitArray = getResources().getStringArray(R.array.light_detail_param_chart_battery_value_unit_res);
        appendChartData(valueIdArray, colors, chartMap, valueUnitArray);
    }

    private void appendChartData(String[] valueIdArray, String[] colors, Map<String, Object> chartMap, String[] valueUnitArray) {
        // Shared time axis. Value m is keyed by time entry m, so no series may be longer than this
        // list.
        List<String> time = (List<String>) chartMap.get("update_time");
        if (time == null || time.size() <= 0) {
            // With no times there are no series, and the chart is redrawn from whatever
            // moreLineBeanList already holds.
            notifyLineChartRefresh(true);
            return;
        }
        MoreLineBean moreLineBean;
        List<Kv> moreLineKv;
        Kv kv;

        // The ids, colors and units are parallel arrays read at the same index i.
        for (int i = 0, j = valueIdArray.length; i < j; i++) {
            moreLineBean = new MoreLineBean();
            List<String> valueList = (List<String>) chartMap.get(valueIdArray[i]);
            // A missing or empty id is skipped, and series i keeps colors[i] and valueUnitArray[i].
            if (valueList == null || valueList.size() <= 0) {
                continue;
            }
            moreLineKv = new ArrayList<>();
            for (int m = 0, n = valueList.size(); m < n; m++) {
                kv = new Kv();
                // Converted to a numeric-string key, which notifyLineChartRefresh later parses as
                // a long.
                kv.key = DateUtils.getTimeForSecond(time.get(m), "yyyy-MM-dd HH:mm:ss");
                kv.val = valueList.get(m);
                moreLineKv.add(kv);
            }
            moreLineBean.setUnit(valueUnitArray[i]);
            moreLineBean.kv = moreLineKv;
            moreLineBean.color = colors[i];
            this.moreLineBeanList.add(moreLineBean);
        }

        notifyLineChartRefresh(true);
    }

    /**
     * Placeholder chart used after a failed request: one series per id, each with "0.0" at every
     * default hour and no unit. It clears the series list first, so series from an earlier day
     * never mix in.
     */
    private void appendNoData(boolean isAdjustTime) {
        if (moreLineBeanList.size() > 0) {
            moreLineBeanList.clear();
        }
        String[] valueIdArray = getResources().getStringArray(R.array.light_detail_param_chart_value_id_res);
        MoreLineBean moreLineBean;
        List<Kv> moreLineKv;
        Kv kv;
        List<String> time = DateUtils.getDailyHour();

        // For example, with five ids, type 0 draws five series and types 2 and 3 draw four, each
        // taking colors from index 0 onward.
        for (int i = 0, j = valueIdArray.length; i < (isAdjustTime ? j : j - 1); i++) {
            moreLineBean = new MoreLineBean();
            moreLineKv = new ArrayList<>();
            for (int m = 0, n = time.size(); m < n; m++) {
                kv = new Kv();
                kv.key = time.get(m);
                kv.val = "0.0";
                moreLineKv.add(kv);
            }
            moreLineBean.kv = moreLineKv;
            moreLineBean.color = colors[i];
            this.moreLineBeanList.add(moreLineBean);
        }
        // The placeholder passes false for isNeedYAxisCenter, while real data passes true.
        notifyLineChartRefresh(false);
    }

    /**
     * Redraws the chart from moreLineBeanList. The x range is reset to the default first and
     * narrowed only when the first series has a kv list.
     */
    private void notifyLineChartRefresh(boolean isNeedYAxisCenter) {
        lineChart.setVisibility(View.VISIBLE);
        lineChart.setShowTime(currentDate);
        lineChart.setDefaultXAxisMum();
        if (Objects.nonNull(moreLineBeanList) && moreLineBeanList.size() > 0) {
            List<Kv> kvList = moreLineBeanList.get(0).kv;
            if (kvList != null) {
                // Only the first series sets the x range. Its kv list must hold at least one
                // entry, and its first and last keys must parse as long values.
                lineChart.setCustomXAxisMum(Long.parseLong(kvList.get(0).key),
                        Long.parseLong(kvList.get(kvList.size() - 1).key), -1);
            }
        }
        // Every device type passes the kW unit label here.
        lineChart.initView(moreLineBeanList, "", UNIT_POWER_KW, false, isNeedYAxisCenter);
    }

    /**
     * 环境监测顶部设备参数信息
     */
    private void setEnvironmentLimitData(List<EnvironmentChartBean.ValueBean> valueList) throws Exception {
        // Environment limit rows: for each id in history_limit_data_environment_id, one max row
        // and then one min row. The name and unit arrays are parallel to that id array.
        String[] environmentIdArray = getResources().getStringArray(R.array.history_limit_data_environment_id);
        String[] maxValueNameArray = getResources().getStringArray(R.array.environment_chart_limit_max_value_name_res);
        String[] unitValueArray = getResources().getStringArray(R.array.history_data_environment_unit_res);
        String[] minValueNameArray = getResources().getStringArray(R.array.environment_chart_limit_min_value_name_res);
        Map<String, String> maxMap = new HashMap<>();
        Map<String, String> minMap = new HashMap<>();
        String maxValue;
        String minValue;
        EnvironmentChartBean.ValueBean valueBean;
        List<String> playListData;

        // For each series, max and min are taken with NumberUtils.comparator; a one-element list
        // gives the same value for both.
        for (int i = 0, j = valueList.size(); i < j; i++) {
            valueBean = valueList.get(i);
            playListData = valueBean.getVal();

            if (playListData.size() == 1) {
                maxValue = playListData.get(0);
                minValue = playListData.get(0);
            } else {
                maxValue = Collections.max(playListData, NumberUtils.comparator);
                minValue = Collections.min(playListData, NumberUtils.comparator);
            }
            // Keyed by series id, so if two lists share an id, the later list's values win.
            maxMap.put(valueBean.getId(), maxValue);
            minMap.put(valueBean.getId(), minValue);
        }

        // 设备最大值
        SimpleDataBean simpleDataBean;
        for (int k = 0, l = environmentIdArray.length; k < l; k++) {
            simpleDataBean = new SimpleDataBean();
            String nameValue = maxValueNameArray[k];
            // An id with no series gives null here, which getValue shows as "--".
            String key = maxMap.get(environmentIdArray[k]);
            simpleDataBean.setTitle(nameValue);
            simpleDataBean.setValue(getValue(key, unitValueArray[k]));
            // Only the max row gets its unit field set; the shown value text has the unit appended
            // either way.
            simpleDataBean.setUnit(unitValueArray[k]);
            paramList.add(simpleDataBean);

            simpleDataBean = new SimpleDataBean();
            simpleDataBean.setTitle(minValueNameArray[k]);
            simpleDataBean.setValue(getValue(minMap.get(environmentIdArray[k]), unitValueArray[k]));
            paramList.add(simpleDataBean);
        }

        limitValueAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the unit to the value, or to "--" when the value is null. For example, "12" with
     * unit "%" gives "12%".
     */
    private String getValue(String orign, String unitValue) {
        String value;
        if (orign == null) {
            value = "--";
        } else {
            value = orign;
        }
        return String.format("%s%s", value, unitValue);
    }

    /**
     * Type 0 limit rows. No min id array is passed, so only max rows are built and the min name
     * array goes unused. A null bean leaves both maps null, and every value then reads "--".
     */
    private void setLimitData(ChartResponseBean bean) throws Exception {
        String[] maxValueIdArray = getResources().getStringArray(R.array.light_detail_load_limit_max_value_id_res);
        String[] maxValueNameArray = getResources().getStringArray(R.array.light_detail_load_limit_max_value_name_res);
        String[] unitValueArray = getResources().getStringArray(R.array.light_detail_param_limit_max_value_unit_res);
        String[] minValueNameArray = getResources().getStringArray(R.array.light_detail_load_limit_min_value_name_res);

        Map<String, Object> maxValueInfoMap = null;
        Map<String, Object> minValueInfoMap = null;
        if (Objects.nonNull(bean)) {
            maxValueInfoMap = Utils.getFiledsInfo(bean.maxValues);
            minValueInfoMap = Utils.getFiledsInfo(bean.minValues);
        }

        setLimitValue(maxValueIdArray, maxValueNameArray, null, minValueNameArray, maxValueInfoMap, minValueInfoMap, unitValueArray, unitValueArray);
    }

    /**
     * Same layout as setLimitData but with the PV arrays, and again no minimum rows.
     */
    private void setPvLimitData(PvChartResponseBean bean) throws Exception {
        String[] maxValueIdArray = getResources().getStringArray(R.array.light_detail_param_pv_limit_max_value_id_res);
        String[] maxValueNameArray = getResources().getStringArray(R.array.light_detail_param_pv_limit_max_value_name_res);
        String[] unitValueArray = getResources().getStringArray(R.array.light_detail_param_pv_limit_max_value_unit_res);
        String[] minValueNameArray = getResources().getStringArray(R.array.light_detail_param_pv_limit_min_value_name_res);

        Map<String, Object> maxValueInfoMap = null;
        Map<String, Object> minValueInfoMap = null;
        if (Objects.nonNull(bean)) {
            maxValueInfoMap = Utils.getFiledsInfo(bean.getMaxValues());
            minValueInfoMap = Utils.getFiledsInfo(bean.getMinValues());
        }

        setLimitValue(maxValueIdArray, maxValueNameArray, null, minValueNameArray, maxValueInfoMap, minValueInfoMap, unitValueArray, unitValueArray);
    }

    /**
     * The only caller that supplies a minimum id array, so battery rows mix max and min values.
     * Each side has its own unit array.
     */
    private void setBatteryLimitData(BatteryChartResponseBean bean) throws Exception {
        String[] maxValueIdArray = getResources().getStringArray(R.array.light_detail_param_battery_limit_max_value_id_res);
        String[] maxValueNameArray = getResources().getStringArray(R.array.light_detail_param_battery_limit_max_value_name_res);
        String[] maxUnitValueArray = getResources().getStringArray(R.array.light_detail_param_battery_limit_max_value_unit_res);
        String[] minValueIdArray = getResources().getStringArray(R.array.light_detail_param_limit_battery_value_id_res);
        String[] minValueNameArray = getResources().getStringArray(R.array.light_detail_param_battery_limit_min_value_name_res);
        String[] minUnitValueArray = getResources().getStringArray(R.array.light_detail_param_battery_limit_min_value_unit_res);

        Map<String, Object> maxValueInfoMap = null;
        Map<String, Object> minValueInfoMap = null;
        if (Objects.nonNull(bean)) {

            maxValueInfoMap = Utils.getFiledsInfo(bean.getMaxValues());
            minValueInfoMap = Utils.getFiledsInfo(bean.getMinValues());

        }
        setLimitValue(maxValueIdArray, maxValueNameArray, minValueIdArray, minValueNameArray, maxValueInfoMap, minValueInfoMap, maxUnitValueArray, minUnitValueArray);
    }

    /**
     * Rebuilds paramList from scratch: one row per max id, then, when min ids are given, min rows
     * inserted among them.
     */
    private void setLimitValue(String[] maxValueIdArray, String[] maxValueNameArray, String[] minValueIdArray, String[] minValueNameArray, Map<String, Object> maxValueInfoMap, Map<String, Object> minValueInfoMap, String[] maxUnitValueArray, String[] minUnitValueArray) {
        if (paramList.size() > 0) {
            paramList.clear();
        }
        String value;
        SimpleDataBean simpleDataBean;

        for (int i = 0, j = maxValueIdArray.length; i < j; i++) {
            simpleDataBean = new SimpleDataBean();
            simpleDataBean.setTitle(maxValueNameArray[i]);
            String maxValueId = maxValueIdArray[i];
            simpleDataBean.setId(maxValueId);
            // A map that is present but empty is treated the same as a missing one, and the row
            // shows "--".
            if (Objects.nonNull(maxValueInfoMap) && !maxValueInfoMap.isEmpty()) {
                // 工作时长需格式化
                if (maxValueId.equals("load_total_work_time")) {
                    value = "0";
                    try {
                        // Work time arrives as a number and is reformatted with Utils.formatHHmm.
                        // If parsing fails, value keeps the raw map entry.
                        value = (String) maxValueInfoMap.get(maxValueId);
                        value = Utils.formatHHmm(Double.parseDouble(value));
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    value = (String) maxValueInfoMap.get(maxValueId);
                }
            } else {
                value = "--";
            }
            simpleDataBean.setValue(String.format("%s%s", value, maxUnitValueArray[i]));
            paramList.add(simpleDataBean);
        }

        // Types 0 and 3 stop here, with max rows only.
        if (Objects.isNull(minValueIdArray)) {
            limitValueAdapter.notifyDataSetChanged();
            return;
        }

        for (int i = 0, j = minValueIdArray.length; i < j; i++) {
            simpleDataBean = new SimpleDataBean();
            simpleDataBean.setTitle(minValueNameArray[i]);
            String minValueId = minValueIdArray[i];
            simpleDataBean.setId(minValueId);
            if (Objects.nonNull(minValueInfoMap) && !minValueInfoMap.isEmpty()) {
                // 工作时长需格式化
                if (minValueId.equals("load_total_work_time")) {
                    try {
                        // Unlike the max loop, a parse failure here leaves an empty value rather
                        // than the raw entry.
                        value = Utils.formatHHmm(Double.parseDouble((String) minValueInfoMap.get(minValueId)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        value = "";
                    }
                } else {
                    value = (String) minValueInfoMap.get(minValueId);
                }
            } else {
                value = "--";
            }

            simpleDataBean.setValue(String.format("%s%s", value, minUnitValueArray[i]));
            // Placement example with three max rows M0, M1 and M2. The first min row goes to index
            // 1, giving M0 m0 M1 M2. The next goes to index 4, giving M0 m0 M1 M2 m1. Every min
            // row after the first uses that same index, so later ones land before earlier ones.
            paramList.add(i == 0 ? 1 : maxValueIdArray.length + 1, simpleDataBean);
        }

        limitValueAdapter.notifyDataSetChanged();
    }

    /**
     * Empties both shared lists before a re-query. Only the list adapter is notified; the chart
     * keeps its old drawing until the next response or fallback redraws it.
     */
    private void clearLimitData() {
        paramList.clear();
        moreLineBeanList.clear();
        if (Objects.nonNull(limitValueAdapter)) {
            limitValueAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void timeChangedListener(String time) {
        // Each date callback resets the shared lists and re-queries for the new day. The order of
        // clearing and setting the date does not matter, because clearLimitData does not read
        // currentDate.
        this.currentDate = time;
        clearLimitData();
        queryDataByType();
    }

    @Override
    public void lastDateClickListener(String lastDate) {
        clearLimitData();
        this.currentDate = lastDate;
        queryDataByType();
    }

    @Override
    public void nextDateClickListener(String nextDate) {
        clearLimitData();
        this.currentDate = nextDate;
        queryDataByType();
    }

    @Override
    public void initDataClickListener() {
        // Re-queries only when the activity's local date differs from currentDate, or currentDate
        // is null, so returning to the same day does not reload.
        LightDetailParamDetailActivity activity = (LightDetailParamDetailActivity) getActivity();
        if (Objects.nonNull(activity)) {
            String nowTime = activity.getLocalDate();
            Log.e("TABLE", "initDataClickListener: old date time:" + currentDate +
                    ",new date time:" + nowTime);
            if (Objects.isNull(currentDate) || !currentDate.equals(nowTime)) {
                currentDate = nowTime;
                clearLimitData();
                queryDataByType();
            }
        } else {
            // Without a host activity, the existing date is queried again, and the shared lists
            // are not cleared first.
            queryDataByType();
        }
    }
}
