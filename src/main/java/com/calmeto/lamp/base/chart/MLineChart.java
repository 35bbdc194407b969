/*
 * Configures an MPAndroidChart line chart that draws one line from parallel lists of x strings and
 * y values. There are two setup paths. The five-argument initView uses setAttributes with a fixed
 * 0–24 x range. The seven-argument initView, also reached through the six-argument overload, uses
 * setCommonAttribute and builds the axes itself, optionally formatting x as clock time. Both paths
 * end in the private setData, which replaces the chart data. The x bounds, the y minimum and the
 * marker time text live in fields filled by the setters, and they take effect only when a later
 * initView reads them.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.utils.DateUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MLineChart extends LineChart {

    /**
     * Kept from the constructor for building the marker view and reading the no-data string.
     */
    private Context context;
    /**
     * Handed to MoreLineMarkerView when the seven-argument initView builds its marker.
     */
    private String showTime = "";
    /**
     * The custom x bounds are read only for real-time lines, and a maximum of -1 leaves the axis
     * maximum untouched.
     */
    private float xAxisMinimum = 0;
    private float xAxisMaximum = 24;
    /**
     * -1 means there is no custom y minimum; any other value becomes the left-axis minimum in both
     * setup paths.
     */
    private int yAxisMinimum = -1;

    public MLineChart(Context context) {
        super(context);
        this.context = context;
    }

    public MLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Hourly layout: it attaches a MyMarkerView, applies the fixed 0–24 axis settings, and only
     * then sets the data.
     */
    public void initView(List<String> list, List<Float> values, String label, String unit, String color) {
        this.removeAllViews();
        this.setMarkerView(new MyMarkerView(context, R.layout.custom_marker_view));
        setAttributes();
        this.setData(list, values, label, unit, color);
        List<ILineDataSet> dataSets = getData().getDataSets();
        for (IDataSet set : dataSets) {
            // Inverts whatever draw-values flag setData left on each set, rather than setting a
            // fixed value.
            set.setDrawValues(!set.isDrawValuesEnabled());
        }
    }

    /**
     * @param list    x坐标
     * @param values  y坐标
     * @param label   名称
     * @param unit    单位
     * @param color   主题色
     * @param isFilled 是否填充颜色
     */
    public void initView(List<String> list, List<Float> values, String label, String unit, String color, boolean isFilled) {
        // Delegates with resetRender and isItRealTimeLine both false, then overrides the fill that
        // setData always turns on. This must come after the data exists, since setDrawFilled
        // returns early when there is none.
        initView(list, values, label, unit, color, false, false);
        setDrawFilled(isFilled);
    }

    /**
     * resetRender pins the x minimum (only for non-real-time lines) and the y start to zero.
     * isItRealTimeLine switches x labels to HH:mm and applies the bounds from setCustomXAxisMum.
     */
    public void initView(List<String> list, List<Float> values, String label, String unit, String color, boolean resetRender, boolean isItRealTimeLine) {
        this.removeAllViews();
        setCommonAttribute();
        // 设置x轴
        {
            XAxis xAxis = this.getXAxis();
            //设置x轴的显示位置 这里设置在底部
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            // Granularity 1 keeps axis labels at least one x unit apart.
            xAxis.setGranularity(1f);
            xAxis.setDrawLabels(true);
            //设置轴线的颜色
            xAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
            //设置轴网的颜色
            xAxis.setGridColor(getResources().getColor(R.color.activitytextcolor));
            xAxis.setTextColor(getResources().getColor(R.color.activitytextcolor));
            //设置是否避免第一个和最后一个标签被切掉
            xAxis.setAvoidFirstLastClipping(false);
            if (isItRealTimeLine) {
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // BigDecimal yields the plain decimal form of the value; for example,
                        // 1.0E7 becomes "10000000", where String.valueOf would give "1.0E7".
                        BigDecimal bd1 = new BigDecimal(value);
                        return DateUtils.getTimeBySecond(bd1.toString(), "HH:mm");
                    }
                });
                xAxis.setAxisMinimum(xAxisMinimum);
                // -1 is the marker for leaving the maximum to the library.
                if (this.xAxisMaximum != -1) {
                    xAxis.setAxisMaximum(xAxisMaximum);
                }
            } else if (resetRender) {
                // The real-time branch takes priority, so resetRender pins x to 0 only for other
                // charts.
                xAxis.setAxisMinimum(0);
            }
        }

        // 设置y轴
        {
            YAxis yAxis = this.getAxisLeft();
            // With false, the library resets any custom minimum, so the yAxisMinimum check below
            // has to come after this call.
            yAxis.setStartAtZero(resetRender);
            yAxis.setDrawGridLines(false);
            yAxis.setGridColor(getResources().getColor(R.color.gray_bg));
            yAxis.setGridLineWidth(1f);
            //设置轴线的颜色
            yAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
            yAxis.setTextColor(getResources().getColor(R.color.activitytextcolor));
            yAxis.setValueFormatter(new MyValueFormatter());
            if (this.yAxisMinimum != -1){
                yAxis.setAxisMinimum(this.yAxisMinimum);
            }
            //不显示y轴
            YAxis rightAxis = this.getAxisRight();
            rightAxis.setEnabled(false);
        }
        {
            // The marker gets this chart, the stored showTime and the real-time flag, so
            // setShowTime must be called before this initView.
            MoreLineMarkerView markerView = new MoreLineMarkerView(getContext(), this, showTime, isItRealTimeLine);
            markerView.setChartView(this);
            this.setMarker(markerView);

            // 图例
            Legend legend = getLegend();
            legend.setForm(Legend.LegendForm.SQUARE);
            legend.setTextColor(getResources().getColor(R.color.activitytextcolor));
            //图例的字体大小
            legend.setFormSize(9f);
            legend.setTextSize(11f);
            //两个图例之间的距离
            legend.setXEntrySpace(4f);
            legend.setEnabled(false);

            // 设置数据
            this.setData(list, values, label, unit, color);

            // 每一个点显示数值
            List<ILineDataSet> sets = this.getData().getDataSets();

            for (ILineDataSet set : sets) {
                // Inverts the flag setData left on each set, the same as in the five-argument
                // path.
                set.setDrawValues(!set.isDrawValuesEnabled());
            }
        }
    }

    /**
     * Setup for the five-argument initView: a fixed 0–24 x range with 13 labels, one every 2 units
     * (0, 2, …, 24), and a left axis starting at zero.
     */
    private void setAttributes(){
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.setDrawGridBackground(false);//不绘制网格背景
        this.setDescription(getDesc(""));
        // Reads the no-data string through the context kept from the constructor.
        this.setNoDataText(context.getString(R.string.no_data));
        this.setTouchEnabled(true); // 设置是否可以触摸
        this.setDragEnabled(true);// 是否可以拖拽
        this.setPinchZoom(false);

        this.setScaleXEnabled(false);
        this.setScaleYEnabled(false);
        this.setDoubleTapToZoomEnabled(false);

        //X轴设置显示位置在底部
        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //设置轴线的颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
        //设置轴网的颜色
        xAxis.setGridColor(getResources().getColor(R.color.activitytextcolor));
        xAxis.setTextColor(getResources().getColor(R.color.activitytextcolor));
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(24);
        xAxis.setLabelCount(13);

        YAxis leftAxis = this.getAxisLeft();//获取左侧y轴
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(false);//是否显示轴网
        //设置轴线的颜色
        leftAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
        //设置轴网的颜色
        leftAxis.setGridColor(getResources().getColor(R.color.activitytextcolor));
        leftAxis.setTextColor(getResources().getColor(R.color.activitytextcolor));
        leftAxis.setValueFormatter(new MyValueFormatter());//设置y坐标显示的格式
        // Applied after setStartAtZero(true), so a custom minimum replaces the zero start.
        if (this.yAxisMinimum != -1){
            leftAxis.setAxisMinimum(this.yAxisMinimum);
        }
        YAxis rightAxis = this.getAxisRight();
        rightAxis.setEnabled(false);


        //曲线名称
        Legend mLegend = this.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setTextColor(getResources().getColor(R.color.activitytextcolor));
        //图例的字体大小
        mLegend.setFormSize(9f);
        mLegend.setTextSize(11f);
        //两个图例之间的距离
        mLegend.setXEntrySpace(4f);
    }

    /**
     * Base setup for the seven-argument path; unlike setAttributes, it leaves axis ranges and the
     * legend to the caller.
     */
    private void setCommonAttribute() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.setDrawGridBackground(false);

        this.setTouchEnabled(true); // 设置是否可以触摸
        this.setDragEnabled(true);// 是否可以拖拽
        // 无数据的提示
        try {
            // If the resource lookup fails, the error is printed and the library's default no-data
            // text stays.
            this.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //去掉描述
        this.setDescription(getDesc(null));

        //禁用双指缩放
        this.setPinchZoom(false);
        this.setScaleXEnabled(false);
        this.setScaleYEnabled(false);

        //禁用双击缩放事件
        this.setDoubleTapToZoomEnabled(false);
    }

    /**
     * Meant to be called after an initView; it does nothing while no data or data sets exist.
     */
    public void setDrawFilled(boolean drawFilled) {
        LineData data = getData();
        if (data == null) {
            return;
        }
        List<ILineDataSet> sets = data.getDataSets();
        if (sets == null) {
            return;
        }
        for (ILineDataSet set : sets) {
            set.setDrawFilled(drawFilled);
        }
    }

    /**
     * Adds one entry per value, with x parsed from list and the same string stored as the entry's
     * data. A non-numeric string is skipped, so the line can have fewer points than values, but a
     * list shorter than values still throws. For example, list ["0","1.5","x"] with values [2,3,4]
     * gives points (0,2) and (1.5,3).
     */
    private void setData(List<String> list, List<Float> values, String label, String unit, String color) {

        List<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            try {
                yVals.add(new Entry(Float.parseFloat(list.get(i)), values.get(i), list.get(i)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        LineDataSet set1 = new LineDataSet(yVals, String.format("%s (%s)", label, unit));
        set1.setValueTextColor(getResources().getColor(R.color.chartcolor));
        // If the colour does not parse, both line and fill keep the library's default colour.
        try {
            set1.setColor(Color.parseColor(color));
            set1.setFillColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        set1.setLineWidth(2f);
        set1.setValueTextSize(9f);
        // A fill alpha of 200 out of 255 is about 78% opaque.
        set1.setFillAlpha(200);
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setMode(LineDataSet.Mode.LINEAR);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        // This calls the chart's inherited setData(LineData), which replaces the previous data.
        setData(data);
    }



    /**
     * A null or empty argument becomes empty text, so no description is drawn.
     */
    private Description getDesc(String desc) {
        Description description = new Description();
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        description.setText(desc);
        return description;
    }

    /**
     * These are read only by the real-time branch of the seven-argument initView, so they must be
     * set before calling it.
     */
    public void setCustomXAxisMum(float xAxisMinimum,float xAxisMaximum){
        this.xAxisMinimum = xAxisMinimum;
        this.xAxisMaximum = xAxisMaximum;
    }

    /**
     * Passing -1 turns off the custom minimum for later initView calls.
     */
    public void setYAxisMum(int yAxisMinimum){
        this.yAxisMinimum = yAxisMinimum;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
