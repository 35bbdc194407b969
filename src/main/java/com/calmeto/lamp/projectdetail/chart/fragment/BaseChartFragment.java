/*
 * Base for a report page that draws two line charts for the lamps selected in the shared DataUtils
 * state: the top chart shows each lamp's max series and the bottom chart its min series, each with
 * max, minimum and average labels. initData registers the fragment on EventBus, copies the
 * selection and builds the legend lists, but queries nothing; a query runs from setUserVisibleHint
 * or from events. queryChartData sends the project, lamp ids, request type, year and month. Its
 * callback goes through setChartData, then setChartValue, then setStatisticsData, which redraw
 * both charts and labels. EventBus events rewrite the static date and selection fields in
 * DataUtils, and every fragment reads them.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.BaseMessageEvent;
import com.calmeto.lamp.base.bean.ChartDateType;
import com.calmeto.lamp.base.bean.Kv;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.chart.MoreBarChart;
import com.calmeto.lamp.base.chart.MoreLineBean;
import com.calmeto.lamp.base.chart.MoreLineChartForStatistics;
import com.calmeto.lamp.base.chart.MyValueFormatter;
import com.calmeto.lamp.base.chart.XYMarkerView;
import com.calmeto.lamp.base.utils.ChartUtils;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.bean.LampChangeMessageEvent;
import com.calmeto.lamp.projectdetail.chart.ChartApiService;
import com.calmeto.lamp.projectdetail.chart.bean.ChartBean;
import com.calmeto.lamp.projectdetail.chart.bean.LimitValueBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.utils.DataUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseChartFragment extends BaseFragment {
    /**
     * Uses the concrete subclass's simple name, so log lines show which page wrote them.
     */
    public String TAG = getClass().getSimpleName();

    /***
     * 年 月日选择
     */
    public static final String UNIT_X_YEAR_MONTH = "D";
    /***
     * 年
     */
    public static final String UNIT_X_YEAR = "M";
    /***
     * 年总
     */
    public static final String UNIT_X_TOTAL = "Y";


    /**
     * 查询类型
     */
    static final int TYPE_ENERGY = 0;
    static final int TYPE_CURRENT = 1;
    static final int TYPE_VOLTAGE = 2;
    static final int TYPE_POWER   = 3;
    static final int TYPE_TEMPERATURE = 4;


    /**
     * The X-unit labels get one of the UNIT_X_* codes on each MessageEvent, and the Y-unit labels
     * get the unit field in initData.
     */
    @BindView(R.id.top_unit_x_unit_tv)
    TextView topUnitX;
    @BindView(R.id.top_unit_y_unit_tv)
    TextView topUnitY;
    @BindView(R.id.bottom_unit_x_unit_tv)
    TextView bottomUnitX;
    @BindView(R.id.bottom_unit_y_unit_tv)
    TextView bottomUnitY;
    /**
     * Bar charts are only toggled here: switchShowChart(true) in initData hides them in favour of
     * the line charts.
     */
    @BindView(R.id.charging_power_mbc)
    MoreBarChart topBarChart;
    @BindView(R.id.disCharge_power_mbc)
    MoreBarChart bottomBarChart;


    @BindView(R.id.charging_power_tv)
    TextView topTitleTv;

    /**
     * Legend labels; initData puts them into topViews in the order blue, green, yellow, orange, so
     * legend slot i names lamp i.
     */
    @BindView(R.id.charging_power_orange_tv)
    TextView topOrangeTv;
    @BindView(R.id.charging_power_blue_tv)
    TextView topBlueTv;
    @BindView(R.id.charging_power_green_tv)
    TextView topGreenTv;
    @BindView(R.id.charging_power_yellow_tv)
    TextView topYellowTv;


    /**
     * Shows one max series per lamp, taken from topOtherMoreList.
     */
    @BindView(R.id.charging_power_mlc)
    MoreLineChartForStatistics topLineChart;
    /**
     * Rebuilt from scratch by setChartValue or chartSetDefaultValue before every redraw of the top
     * chart.
     */
    private List<MoreLineBean> topOtherMoreList = new ArrayList<>();


    @BindView(R.id.power_max_tv)
    TextView topMaxTv;

    @BindView(R.id.power_minimum_value_tv)
    TextView topMinTv;

    @BindView(R.id.power_average_value_tv)
    TextView topAverageValueTv;


    @BindArray(R.array.report_line_color)
    String[] lineColors;


    @BindView(R.id.discharge_power_tv)
    TextView bottomTitleTv;
    @BindView(R.id.discharge_power_orange_iv)
    TextView bottomOrangeTv;
    @BindView(R.id.discharge_power_blue_tv)
    TextView bottomBlueTv;
    @BindView(R.id.discharge_power_green_tv)
    TextView bottomGreenTv;
    @BindView(R.id.discharge_power_yellow_tv)
    TextView bottomYellowTv;

    @BindView(R.id.discharge_power_mlc)
    MoreLineChartForStatistics bottomLineChart;
    /**
     * Min-series counterpart of topOtherMoreList, drawn into bottomLineChart.
     */
    private List<MoreLineBean> bottomOtherMoreList = new ArrayList<>();

    @BindView(R.id.discharge_power_max_tv)
    TextView bottomMaxTv;
    @BindView(R.id.discharge_power_minimum_value_tv)
    TextView bottomMinTv;
    @BindView(R.id.discharge_power_average_value_tv)
    TextView bottomAverageValueTv;


    // 设备列表
    private List<LightBean> lightIdList = new ArrayList<>();
    // 上/下方的线条控件列表
    private List<TextView> topViews = new ArrayList<>();
    /**
     * Both lists hold four labels; showLoadData indexes them with the same i, so they must stay
     * the same length.
     */
    private List<TextView> bottomViews = new ArrayList<>();


    // 当前显示的单位
    public String unit;

    // 当前所在的项目id
    private int projectId = -1;
    //当前用于显示的表格是哪个灯的数据
    private int selectLightIndex = 0;

    /**
     * Placeholder value written for every time label that has no data; String.valueOf turns it
     * into "0.0".
     */
    private static final float DEFAULT_VALUE = 0.0f;

    /**
     * Response entries for the selected lamps, ordered like lightIdList; setUserVisibleHint
     * queries only while this is empty.
     */
    private List<ChartBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.power_fragment_layout;
    }

    /**
     * Position of the page on screen, compared with getFragmentPosition; with its default 0, only
     * the position-0 page counts as visible until it is assigned.
     */
    public int chartFragmentIndex = 0;

    @Override
    protected void initData() {
        // EventBus rejects registering the same subscriber twice, so the check lets initData run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getSelectLight();
        unit = getDefaultUnit();
        projectId = SharedPreferencesUtils.getsum(mContext,
                "EXTRA_PARAM_PROJECT_ID");
        try {
            topTitleTv.setText(getTopTitle());
            bottomTitleTv.setText(getBottomTitle());

            // Lists are cleared before filling, so a repeated initData does not add the same
            // labels a second time.
            topViews.clear();
            bottomViews.clear();
            topViews.add(topBlueTv);
            topViews.add(topGreenTv);
            topViews.add(topYellowTv);
            topViews.add(topOrangeTv);

            bottomViews.add(bottomBlueTv);
            bottomViews.add(bottomGreenTv);
            bottomViews.add(bottomYellowTv);
            bottomViews.add(bottomOrangeTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the data and legends only; charts fill when setUserVisibleHint or an event calls
        // queryChartData.
        dataList.clear();
        getSelectLight();
        showLoadData();
        switchShowChart(true);
        topUnitY.setText(unit);
        bottomUnitY.setText(unit);
    }


    /**
     * Copies DataUtils.reportLightIdList into lightIdList. The identity check matters because
     * onEventRefresh makes the shared field point at this very list; clearing it and then calling
     * addAll with itself would leave it empty.
     */
    private void getSelectLight() {
        List<LightBean> list = DataUtils.reportLightIdList;
        Log.e(TAG, "getSelectLight: 选择的灯控" + list);
        if (list != null && list != lightIdList) {
            lightIdList.clear();
            lightIdList.addAll(list);
        }
    }

    // 获取顶部的标题
    public abstract String getTopTitle();

    // 获取底部的标题
    public abstract String getBottomTitle();

    // 获取请求的数据类型
    public abstract int getRequestType();

    // 获取该Fragment在ViewPage中的位置
    public abstract int getFragmentPosition();

    // 获取默认显示的单位
    public abstract String getDefaultUnit();

    /***
     * 显示所选灯控的图例名称，最多4个
     */
    private void showLoadData() {
        // Hides all four legend slots on both charts, then shows the first min(4, size) with each
        // lamp's number. Example: 2 selected lamps show the blue and green slots, and yellow and
        // orange stay GONE.
        if (DataUtils.reportLightIdList == null)
            return;
        for (int i = 0; i < topViews.size(); i++) {
            topViews.get(i).setVisibility(View.GONE);
            bottomViews.get(i).setVisibility(View.GONE);
        }
        try {
            int dataCount = 4;
            if (DataUtils.reportLightIdList.size() < 4) {
                dataCount = DataUtils.reportLightIdList.size();
            }
            for (int i = 0; i < dataCount; i++) {
                TextView top = topViews.get(i);
                TextView bottom = bottomViews.get(i);
                String showName = DataUtils.reportLightIdList.get(i).getLampNo();
                top.setVisibility(View.VISIBLE);
                top.setText(showName);
                bottom.setVisibility(View.VISIBLE);
                bottom.setText(showName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearListData() {
        if (dataList.size() > 0) {
            dataList.clear();
        }
    }

    /**
     * 查询图标对应的数据
     */
    @SuppressLint("CheckResult")
    public void queryChartData() {
        // Reads the project id from preferences only if initData has not already set it.
        clearListData();
        this.projectId = this.projectId == -1 ? SharedPreferencesUtils.getsum(mContext,
                "EXTRA_PARAM_PROJECT_ID") : this.projectId;
        // Reloads the shared selection when this fragment's copy is empty.
        if (lightIdList.size() <= 0) {
            getSelectLight();
        }
        List<Integer> list = new ArrayList<>();
        for (LightBean bean : lightIdList) {
            list.add(bean.getLightId());
        }

        // With no lamp ids there is nothing to ask for, so two zero series are drawn on each chart
        // and no request is made; the statistics labels keep their old text.
        if (list.size() <= 0) {
            Log.w(TAG, "queryChartData: error -> 待查询的灯控id为空，无法查询");
            chartSetDefaultValue();
            notifyTopLineChart();
            notifyBottomLineChart();
            return;
        }

        int type = getRequestType();
        ChartApiService service = CalmetoNetWorkApi.getService(ChartApiService.class);
        // Year and month come from DataUtils: both are null in TOTAL mode, and month is null in
        // YEAR mode. AutoDispose ties the subscription to this fragment's lifecycle, so the
        // callbacks stop once it ends.
        service.queryReportData(
                NetDataUtils.addHeader(getActivity(), "api/auth/app/lampsReport"),
                this.projectId, list, type, DataUtils.reportDateYear, DataUtils.reportDateMonth)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<ChartBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ChartBean> chartBeans) {
                        setChartData(chartBeans);
                    }

                    // A failed request clears dataList through setChartData(null), so the charts
                    // fall back to default series and the labels to zeros.
                    @Override
                    public void onFailure(int code, String message) {
                        setChartData(null);
                        setStatisticsData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setChartData(null);
                        setStatisticsData();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    private void setChartData(List<ChartBean> chartBeans) {
        dataList.clear();
        if (dataList != null && chartBeans != null && chartBeans.size() > 0) {
            // An empty selection keeps every entry in server order.
            if (lightIdList.size() == 0) {
                // 如果用户未选择 代表全部展示  针对用户删除选择列表处理
                dataList.addAll(chartBeans);
            } else {
                // Otherwise entries are reordered to follow the selection, and ids that were not
                // selected are dropped. Example: selection ids [7, 3] and response ids [3, 7, 9]
                // give dataList ids [7, 3]. Indexes line up with lightIdList only if each id comes
                // back once.
                int lightSize = lightIdList.size();
                for (int i = 0; i < lightSize; i++) {
                    int lightId = lightIdList.get(i).getLightId();
                    int chartBeanCount = chartBeans.size();
                    for (int j = 0; j < chartBeanCount; j++) {
                        if (chartBeans.get(j).getId() == lightId) {
                            dataList.add(chartBeans.get(j));
                        }
                    }
                }
            }
        }
        // Drawing errors are caught here, so a bad response cannot crash the callback.
        try {
            setChartValue();
            setStatisticsData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 图表对应的数据最大的值 最小值 以及平均值的值设置
    private void setStatisticsData() {
        try {
            // With no data, all six labels show 0 plus the current unit.
            if (dataList == null || dataList.size() <= 0) {
                setTopLimitValueData(0, 0, 0);
                setBottomLimitValueData(0, 0, 0);
                return;
            }
            // selectLightIndex indexes both dataList and lightIdList; an index past either list
            // throws, is caught below, and leaves the labels as they were.
            LimitValueBean bean = dataList.get(selectLightIndex).getData();
            Log.e(TAG, String.format("切换均值lampId: %s," +
                            "top -> max: %s, min: %s ,average: %s," +
                            " bottom -> max: %s, min: %s ,average: %s",
                    lightIdList.get(selectLightIndex).getLampNo(),
                    bean.getMaxMax(),
                    bean.getMaxMin(),
                    bean.getMaxMaxAverage(),
                    bean.getMinMax(),
                    bean.getMinMin(),
                    bean.getMinMaxAverage()));
            // Top labels use the max series' statistics (maxMax, maxMin, maxMaxAverage) and bottom
            // labels the min series' statistics.
            setTopLimitValueData(bean.getMaxMax(), bean.getMaxMin(), bean.getMaxMaxAverage());
            setBottomLimitValueData(bean.getMinMax(), bean.getMinMin(), bean.getMinMaxAverage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setChartValue() {
        topOtherMoreList.clear();
        bottomOtherMoreList.clear();
        if (dataList != null && dataList.size() > 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                LimitValueBean bean = this.dataList.get(i).getData();
                List<String> timeList = bean.getTime();
                List<Double> maxList = bean.getMax();
                List<Double> minList = bean.getMin();
                // Unless unit equals getDefaultUnit(), it is replaced by the unit the response
                // reports, and the labels are redrawn at once so they carry that unit.
                if (this.unit == null || !this.unit.equals(getDefaultUnit())) {
                    this.unit = bean.getUnit();
                    setStatisticsData();
                }
                // Series index i becomes the line position, which picks lineColors[i] in
                // createChartData.
                topOtherMoreList.add(createChartData(i, getChartListData(timeList, maxList)));
                bottomOtherMoreList.add(createChartData(i, getChartListData(bean.getTime(), minList)));
            }
        } else {
            // An empty result still draws two zero series per chart, so the axes keep their shape.
            chartSetDefaultValue();
        }
        notifyTopLineChart();
        notifyBottomLineChart();
    }

    /***
     * 表格默认内容设置
     */
    private void chartSetDefaultValue() {
        topOtherMoreList.clear();
        bottomOtherMoreList.clear();
        topOtherMoreList.add(createChartData(0, getChartListData(null, null)));
        topOtherMoreList.add(createChartData(1, getChartListData(null, null)));

        bottomOtherMoreList.add(createChartData(0, getChartListData(null, null)));
        bottomOtherMoreList.add(createChartData(1, getChartListData(null, null)));
    }


    /**
     * 获取图表的内容
     */
    private List<Kv> getChartListData(List<String> timeList, List<Double> dataList) {
        List<Kv> list = new ArrayList<>();
        // MONTH uses the day list, YEAR the month list, and TOTAL or any other value the year
        // list; the default list applies only when the response has no time labels.
        BaseChartFragment.DATE_TYPE dateType = DataUtils.dateType;
        if (timeList == null || timeList.size() == 0) {
            if (dateType == BaseChartFragment.DATE_TYPE.MONTH) {
                timeList = DateUtils.getDayList();
            } else if (dateType == BaseChartFragment.DATE_TYPE.YEAR) {
                timeList = DateUtils.getMonthList();
            } else {
                timeList = DateUtils.getYearList();
            }
        }
        if (dataList != null && dataList.size() != 0) {
            // The date pattern ChartUtils uses depends on the mode: "yyyy-MM-dd" for MONTH,
            // "yyyy-MM" for YEAR and "yyyy" for TOTAL, with a flag marking TOTAL.
            if (dateType == BaseChartFragment.DATE_TYPE.MONTH) {
                list.addAll(ChartUtils.appendMonthDay(timeList, dataList, "yyyy-MM-dd"));
            } else {
                String format = "yyyy-MM";
                if (dateType == BaseChartFragment.DATE_TYPE.TOTAL) {
                    format = "yyyy";
                }
                list.addAll(ChartUtils.appendTotalOrYearData(timeList, dataList
                        , dateType == BaseChartFragment.DATE_TYPE.TOTAL, format));
            }
        } else {
            // Without data, each time label gets DEFAULT_VALUE. Example: YEAR mode with no data
            // yields one entry per month from DateUtils.getMonthList(), each with val "0.0".
            for (String s : timeList) {
                Kv kv = new Kv();
                kv.key = s;
                kv.val = String.valueOf(DEFAULT_VALUE);
                list.add(kv);
            }
        }
        return list;
    }

    /***
     * 表格数据创建
     * @param position 线的位置，对应线的颜色
     * @param list 数据源数据
     * @return 创建好的表格数据
     */
    private MoreLineBean createChartData(int position, List<Kv> list) {
        MoreLineBean bean = new MoreLineBean();
        // position must be below lineColors.length, because it indexes the colour array directly.
        bean.color = lineColors == null ? null : lineColors[position];
        bean.position = position;
        bean.kv = list;
        return bean;
    }


    // 设置顶部表格的最大值最小值均值
    private void setTopLimitValueData(double max, double min, double average) throws Exception {
        // Each value goes through Utils.decimalDeal with argument 1, and the unit follows with no
        // space, so a unit change shows only after the next call.
        topMaxTv.setText(String.format("%s%s", Utils.decimalDeal(String.valueOf(max), 1), unit));
        topMinTv.setText(String.format("%s%s", Utils.decimalDeal(String.valueOf(min), 1), unit));
        topAverageValueTv.setText(String.format("%s%s", Utils.decimalDeal(String.valueOf(average), 1), unit));
    }

    // 设置底部表格的最大值最小值均值
    private void setBottomLimitValueData(double max, double min, double average) throws Exception {
        bottomMaxTv.setText(String.format("%s%s", Utils.decimalDeal(String.valueOf(max), 1), unit));
        bottomMinTv.setText(String.format("%s%s", Utils.decimalDeal(String.valueOf(min), 1), unit));
        bottomAverageValueTv.setText(String.format("%s%s", Utils.decimalDeal(String.valueOf(average), 1), unit));
    }

    /***
     * 设置图表上方的数据
     */
    private void notifyTopLineChart() {
        // A fresh marker is attached on every redraw, and only while the fragment has a context.
        // The axis range is set before initView, which gets getDefaultUnit() rather than the unit
        // field.
        if (topLineChart != null) {
            if (mContext != null) {
                XYMarkerView xyMarkerView = new XYMarkerView(mContext, new MyValueFormatter());
                xyMarkerView.setChartView(topLineChart);
                topLineChart.setMarker(xyMarkerView);
            }
            setChartXAis(topLineChart,topOtherMoreList);
            topLineChart.initView(topOtherMoreList, "", getDefaultUnit(), true,getChartDateType());
        }
    }


    /***
     * 获取图表的时间表现形式
     * 年 月 日
     */
    private ChartDateType getChartDateType() {
        // Mapping: YEAR gives YEAR_MONTH, TOTAL gives YEAR_TOTAL, and MONTH falls through to
        // MONTH_DAY.
        ChartDateType type = ChartDateType.MONTH_DAY;
        switch (DataUtils.dateType) {
            case YEAR:
                type = ChartDateType.YEAR_MONTH;
                break;
            case TOTAL:
                type = ChartDateType.YEAR_TOTAL;
                break;
                default:break;
        }
        return type;
    }

    /***
     * 切换展示的图标类型 false: 表格类型,true: 折线图
     */
    private void switchShowChart(boolean showLine) {
        // true shows both line charts and hides both bar charts, and false does the reverse.
        topLineChart.setVisibility(showLine ? View.VISIBLE : View.GONE);
        bottomLineChart.setVisibility(showLine ? View.VISIBLE : View.GONE);
        topBarChart.setVisibility(showLine ? View.GONE : View.VISIBLE);
        bottomBarChart.setVisibility(showLine ? View.GONE : View.VISIBLE);
    }

    /***
     * 设置图表下方的数据
     */
    private void notifyBottomLineChart() {
        // Same steps as notifyTopLineChart, applied to the bottom chart and its min series.
        if (bottomLineChart != null) {
            if (mContext != null) {
                XYMarkerView xyMarkerView = new XYMarkerView(mContext, new MyValueFormatter());
                xyMarkerView.setChartView(bottomLineChart);
                bottomLineChart.setMarker(xyMarkerView);
            }
            setChartXAis(bottomLineChart, bottomOtherMoreList);
            bottomLineChart.initView(bottomOtherMoreList, "", getDefaultUnit(), true, getChartDateType());
        }
    }


    /**
     * X轴的展示，比如12月 1日到31日，比如1-12月，
     * 比如年统计总的，0-N个月
     */
    private void setChartXAis(MoreLineChartForStatistics chart,List<MoreLineBean> list) {
        // The defaults 1 to 12 with 12 points fit YEAR mode. In TOTAL mode the range comes from
        // the first series' keys. Example: keys "3", "4", "5" give begin 3, end 5 and include 3.
        // Because include is set before parsing, a non-numeric key keeps begin 1 and end 12 but
        // uses the key count.
        chart.setShowTime("");
        int end = 12;
        int begin = 1;
        int include = 12;
        if (DataUtils.dateType == DATE_TYPE.TOTAL) {
            try {
                List<Kv> kvList = list.get(0).kv;
                include = kvList.size();
                end = Integer.parseInt(kvList.get(kvList.size() - 1).key);
                begin = Integer.parseInt(kvList.get(0).key);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        } else if (DataUtils.dateType == DATE_TYPE.YEAR) {
            // YEAR mode shows the selected year as the chart time and keeps the range 1 to 12.
            chart.setShowTime(DataUtils.chartTime);
            end = include;
        } else {
            // In MONTH view the axis ends on the last day of the selected month, or of the current
            // month when none is selected, while the include count stays 12.
            end = getSelectedMonthLastDay();
            chart.setShowTime(DataUtils.chartTime);
        }
        // 设置X轴的数值范围
        chart.setCustomXAxisMum(begin, end, include);
    }

    /**
     * Finds the length of the selected month. Month parsing is one-based while Calendar months
     * start at 0, hence the -1. clear() drops the current time fields before the set. Example:
     * month 2 of a leap year gives 29. A missing or non-numeric year or month makes parseInt throw
     * NumberFormatException, which falls back to the current month.
     */
    private int getSelectedMonthLastDay() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Integer.parseInt(DataUtils.reportDateYear),
                    Integer.parseInt(DataUtils.reportDateMonth) - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (NumberFormatException e) {
            return DateUtils.getCurrentMonthLastDay();
        }
    }

    /**
     * Handles two event kinds: LampChangeMessageEvent replaces the lamp selection, and
     * MessageEvent changes the date range, reloads data or picks which lamp's statistics to show.
     */
    @Subscribe
    public void onEventRefresh(BaseMessageEvent messageEvent) {
        final String message = messageEvent.getMessage();
        if (messageEvent instanceof LampChangeMessageEvent) {
            Log.e(TAG, "onEventRefresh: 监听到切换了选择的灯控,当前显示的Fragment的position：" +
                    chartFragmentIndex+", 页面index:"+getFragmentPosition());
            LampChangeMessageEvent event = (LampChangeMessageEvent) messageEvent;
            // Every fragment resets its data and legends, but only the page on screen queries. The
            // others keep an empty dataList, so setUserVisibleHint queries when they are shown.
            if (event.message.equals("CHART_REFRESH_LIGHT_LIST")) {
                List<LightBean> list = event.getSelectList();
                lightIdList.clear();
                lightIdList.addAll(list);
                // The shared field now points at this fragment's own list; getSelectLight in other
                // fragments copies from it.
                DataUtils.reportLightIdList = lightIdList;
                chartSetDefaultValue();
                dataList.clear();
                showLoadData();
                if (chartFragmentIndex != getFragmentPosition()) {
                    //当前显示的不是该页面，则放弃刷新数据
                    return;
                }
                queryChartData();
            }
        } else if (messageEvent instanceof MessageEvent) {
            // This local hides the unit field. Any message except a YEAR or TOTAL date change
            // leaves it at UNIT_X_YEAR_MONTH, so the X-unit labels are reset to that code.
            String unit = UNIT_X_YEAR_MONTH;
            switch (message) {
                // 接收选择的年月日日期
                case "CHART_CHANGE_DATE":
                    final String data = messageEvent.getData();
                    Log.e(TAG, "onEventRefresh: 切换年月日：" + data);
                    // Null data means the all-years TOTAL view, so year, month and chart time are
                    // cleared.
                    if (data == null) {
                        // 切换总
                        DataUtils.reportDateYear = null;
                        DataUtils.reportDateMonth = null;
                        DataUtils.dateType = DATE_TYPE.TOTAL;
                        DataUtils.chartTime = "";
                        unit = UNIT_X_TOTAL;
                    } else {
                        // Data with a dash is split into year and month, using only the first two
                        // parts, for the MONTH view; data without one is a year alone, for the
                        // YEAR view.
                        if (data.contains("-")) {
                            String[] resultData = data.split("-");
                            DataUtils.reportDateYear = (resultData[0]);
                            DataUtils.reportDateMonth = (resultData[1]);
                            DataUtils.dateType = DATE_TYPE.MONTH;
                            DataUtils.chartTime = String.format("%s-%s", resultData[0], resultData[1]);
                            unit = UNIT_X_YEAR_MONTH;
                        } else {
                            DataUtils.reportDateYear = (data);
                            DataUtils.reportDateMonth = (null);
                            DataUtils.dateType = DATE_TYPE.YEAR;
                            DataUtils.chartTime = data;
                            unit = UNIT_X_YEAR;
                        }
                    }
                    Log.w(TAG, "onEventRefresh: 切换了月年总，当前为：" + DataUtils.dateType + ",传递的值为：" + data + ",chartTime:" + DataUtils.chartTime
                            + ", year:" + DataUtils.reportDateYear + "，month:" + DataUtils.reportDateMonth);
                    // Unlike the lamp-change path, a date change queries on every subscribed
                    // fragment, whether or not it is on screen.
                    queryChartData();
                    break;
                case "LAMP_REPORT_LIGHT_UPDATE":
                   queryChartData();
                    break;
                // Event data is the index of the lamp whose statistics the labels show.
                // Non-numeric data is caught and leaves the index unchanged.
                case "ACTION_SELECT_LIGHT_FOR_MAX_VALUE":
                   try {
                       int chartIndexFor = Integer.parseInt(messageEvent.getData());
                       selectLightIndex = chartIndexFor;
                       setStatisticsData();
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                    break;
            }
            // Event delivery can arrive when the views are not bound, so the labels are checked
            // for null.
            if (topUnitX != null) {
                topUnitX.setText(unit);
            }
            if (bottomUnitX != null) {
                bottomUnitX.setText(unit);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding does nothing except on the first call, while isFirstLoad is still true.
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.i("Fragment switch", this.getClass().getName() + ",isVisibleToUser： " + isVisibleToUser +
                ",isFirstLoad :" + isFirstLoad+", 当前显示的fragment的index："+chartFragmentIndex);
        isFirstLoad = false;
        // Only the page whose position matches chartFragmentIndex acts: it queries if it holds no
        // data and refreshes its legends from the shared selection.
        if (chartFragmentIndex == getFragmentPosition()) {
            if (dataList == null || dataList.size() <= 0) {
                queryChartData();
            }
            showLoadData();
        }
    }

    /***
     * 数据展示的时间范围 年、月 、总量
     */
    public enum DATE_TYPE {
        /**
         * MONTH plots days, YEAR plots months and TOTAL plots whole years. The current value lives
         * in DataUtils.dateType, and CHART_CHANGE_DATE events set it.
         */
        YEAR, MONTH, TOTAL
    }
}
