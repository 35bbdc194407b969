/*
 * Configures an MPAndroidChart bar chart from parallel lists of x strings and y values, in two
 * styles. Both initView and initView1 set layout, zoom, axis and legend options, then hand the
 * data to the private setData. setData turns each x string into a float position and wraps all
 * bars in one data set named after the label and unit. The value-label colour is adjusted only
 * after setData has run, because the data sets exist only from then on. checkLanguageZh chooses
 * the Chinese or English no-data text from the default locale.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.utils.ChartUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MBarChart extends BarChart {

    public MBarChart(Context context) {
        super(context);
    }

    public MBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param canClick 是否可点击
     * @param list     x坐标
     * @param values   y坐标
     * @param label    名称
     * @param unit     单位
     * @param color    主题色
     */
    public void initView(boolean canClick, List<String> list, List<Float> values, String label, String unit, String color) {
        // Each call clears child views and applies all settings again, so calling it a second time
        // replaces the previous data set with a new one.
        this.removeAllViews();
        // Both width and height are MATCH_PARENT (-1), so the chart fills its parent in each
        // direction.
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);

        //无数据的提示
        if (checkLanguageZh()){
            this.setNoDataText("无数据");
        }else{
            this.setNoDataText("No data");
        }

        //禁用双指缩放
        this.setPinchZoom(false);

        //不绘制网格背景
        this.setDrawGridBackground(false);

        //右边y轴的标记
        YAxis rightAxis = this.getAxisRight();
        // Only the left axis carries labels.
        rightAxis.setEnabled(false);

        //是否可以水平缩放
        this.setScaleXEnabled(true);
        //禁止垂直缩放
        this.setScaleYEnabled(false);

        //禁止双击缩放
        this.setDoubleTapToZoomEnabled(false);
        //设置x轴
        XAxis xAxis = this.getXAxis();
        //设置x轴的显示位置 这里设置在底部
        /*****************************
         *     TOP  BOTTOM
         *     TOP_INSIDE  BOTTOM_INSIDE
         *     BOTH_SIDEED  底部b  顶部
         *     TOP: 在顶部显示X轴。
         *     BOTTOM： 在底部显示X轴。
         *     TOP_INSIDE:在顶部显示X轴，并将标签放在图表区域内。
         *     BOTTOM_INSIDE:在底部显示X轴，并将标签放在图表区域内。
         *     BOTH_SIDED: 在顶部和底部都显示X轴。
         */
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制x轴网格线(竖向)
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
        xAxis.setGridColor(getResources().getColor(R.color.bobercolor));

        //设置是否避免第一个或者最后一个标签条目被修剪掉
        xAxis.setAvoidFirstLastClipping(false);
        //设置字体的大小
        xAxis.setTextSize(10f);

        //设置y轴 左侧
        YAxis yAxis = this.getAxisLeft();
        //设置y轴的数量
        yAxis.setLabelCount(6, false);
        //设置y轴的位置是在外侧
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        //设置y轴的轴线颜色
        yAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
        //设置y轴字体的大小
        yAxis.setTextSize(10f);
        //是否绘制网格线(横线)
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getResources().getColor(R.color.gray_bg));
        yAxis.setGridLineWidth(1f);

        //y轴刻度的格式化 保留两位小数
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each tick goes through ChartUtils as the float's string form with a precision of
                // 2; for example, 12.5 is passed as "12.5".
                return ChartUtils.decimalDeal(String.valueOf(value), 2);
            }
        });
        //图标的说明
        Legend legend = this.getLegend();
        //设置图例的形状 正方形
        legend.setForm(Legend.LegendForm.SQUARE);
        //设置图例的字体颜色
        legend.setTextColor(getResources().getColor(R.color.activitytextcolor));
        //图例的字体大小
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        //两个图例之间的距离
        legend.setXEntrySpace(4f);

        //自定义图标的气泡视图
        if (canClick) {
            // The marker is attached only when canClick is true, so a chart that is not clickable
            // shows no marker on a tap.
            MyMarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            this.setMarkerView(markerView);
        }

        //设置左侧y轴和x轴文字的颜色
        yAxis.setTextColor(getResources().getColor(R.color.text_color));
        xAxis.setTextColor(getResources().getColor(R.color.text_color));
        //设置数据
        this.setData(list, values, label, unit, color);
        // This must follow setData, because the data sets are created there.
        List<IBarDataSet> dataSets = this.getData().getDataSets();
        for (IDataSet set : dataSets) {
            if (canClick) {
                // Overrides the red value colour that setData applies.
                set.setValueTextColor(getResources().getColor(R.color.text_color));
            } else {
                // Colour 0 is fully transparent, so values are still laid out but invisible on
                // charts that are not clickable.
                set.setValueTextColor(0);
            }
        }
    }

    /**
     * @param list   x坐标
     * @param values y坐标
     * @param label  名称
     * @param unit   单位
     * @param color  主题色
     */
    public void initView1(List<String> list, List<Float> values, String label, String unit, String color) {
        // Same base setup as initView, but with a fixed x maximum, a y axis starting at zero, no
        // description, a hidden legend and value labels that are always invisible.
        this.removeAllViews();
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);

        //无数据的提示
        if (checkLanguageZh()){
            this.setNoDataText("无数据");
        }else{
            this.setNoDataText("No data");
        }

        //禁用双指缩放
        this.setPinchZoom(false);

        //不绘制网格背景
        this.setDrawGridBackground(false);

        //右边y轴的标记
        YAxis rightAxis = this.getAxisRight();
        rightAxis.setEnabled(false);

        //是否可以水平缩放
        this.setScaleXEnabled(true);
        //禁止垂直缩放
        this.setScaleYEnabled(false);

        //禁止双击缩放
        this.setDoubleTapToZoomEnabled(false);

        //去掉标签
        this.getDescription().setEnabled(false);
        //设置x轴
        XAxis xAxis = this.getXAxis();
        //设置x轴的显示位置 这里设置在底部
        /*****************************
         *     TOP  BOTTOM
         *     TOP_INSIDE  BOTTOM_INSIDE
         *     BOTH_SIDEED  底部b  顶部
         *     TOP: 在顶部显示X轴。
         *     BOTTOM： 在底部显示X轴。
         *     TOP_INSIDE:在顶部显示X轴，并将标签放在图表区域内。
         *     BOTTOM_INSIDE:在底部显示X轴，并将标签放在图表区域内。
         *     BOTH_SIDED: 在顶部和底部都显示X轴。
         */
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制x轴网格线(竖向)
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.bobercolor));
        xAxis.setGridColor(getResources().getColor(R.color.bobercolor));
        //设置字体的大小
        xAxis.setTextSize(10f);

        //设置是否避免第一个或者最后一个标签条目被修剪掉
        xAxis.setAvoidFirstLastClipping(true);
        //设置最大值
        xAxis.setAxisMaximum(30);

        //设置y轴 左侧
        YAxis yAxis = this.getAxisLeft();
        //设置从y轴的值起点
        yAxis.setAxisMinimum(0f);
        //设置y轴的数量
        yAxis.setLabelCount(6, false);
        //设置y轴的位置是在外侧
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        //设置y轴的轴线颜色
        yAxis.setAxisLineColor(getResources().getColor(R.color.bobercolor));
        //设置网格线的颜色
        yAxis.setGridColor(getResources().getColor(R.color.bobercolor));
        //设置y轴字体的大小
        yAxis.setTextSize(10f);
        //设置网格线的宽度
        yAxis.setGridLineWidth(1f);

        //图标的说明
        Legend legend = this.getLegend();
        //设置图例的形状 正方形
        legend.setForm(Legend.LegendForm.SQUARE);
        //设置图例的字体颜色
        legend.setTextColor(getResources().getColor(R.color.white));
        //图例的字体大小
        legend.setFormSize(6f);
        legend.setTextSize(5f);
        //两个图例之间的距离
        legend.setXEntrySpace(6f);
        legend.setEnabled(false);
        this.setData(list, values, label, unit, color);

        List<IBarDataSet> dataSets = this.getData().getDataSets();
        for (IDataSet set : dataSets) {
            // Values are transparent here whatever the chart's clickability.
            set.setValueTextColor(0);
        }
    }


    /**
     * Builds one bar per entry of values, taking x from the matching string in list. list must
     * therefore hold at least values.size() numeric strings, or get or parseFloat throws out of
     * this method. For example, list ["1","2"] with values [3.5, 4.0] gives bars at x=1 and x=2
     * with heights 3.5 and 4.0.
     */
    private void setData(List<String> list, List<Float> values, String label, String unit, String color) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            yVals1.add(new BarEntry(Float.parseFloat(list.get(i)), values.get(i)));
        }

        // The legend label combines label and unit; for example, "Power" and "W" give "Power (W)",
        // and a null unit prints as "null".
        BarDataSet set1 = new BarDataSet(yVals1, String.format("%s (%s)", label, unit));

        // If color is not a parseable colour string, parseColor throws and the three calls after
        // it are skipped, so the library defaults for bar colour and value text remain.
        try {
            set1.setColor(Color.parseColor(color));
            set1.setDrawValues(true);
            set1.setValueTextColor(Color.RED);
            set1.setValueTextSize(14f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // A failure here is printed and leaves whatever data the chart already had.
        try {
            BarData data = new BarData(dataSets);
            // This calls the chart's inherited setData(BarData), not this private overload.
            this.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the default locale's language code is "zh", which covers regional
     * variants such as zh_CN and zh_TW; any exception yields false.
     */
    public static boolean checkLanguageZh() {
        boolean orient = false;
        try {
            orient = Locale.getDefault().getLanguage().equals("zh");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orient;
    }
}
