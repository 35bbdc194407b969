/*
 * A line chart view for statistics that draws one coloured line per MoreLineBean, with a marker
 * for details and no value labels. The X-axis minimum, maximum and label count are integer fields
 * that setCustomXAxisMum validates. initView applies them, so they must be set first. initView
 * styles the chart, left axis, marker and legend, then calls setData, which parses each bean's
 * key/value strings into entries. Unlike the other line chart, entries carry no extra marker text,
 * and the X axis always uses the stored range.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.bean.ChartDateType;
import com.calmeto.lamp.base.bean.Kv;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 可使用滑动手势的曲线图表
 */
public class MoreLineChartForStatistics extends LineChart {

    /**
     * The defaults are 0 to 24 with 13 labels, which puts a label every 2 units. setCustomXAxisMum
     * only overwrites these with values that pass its checks.
     */
    private int xAxisMinimum = 0;
    private int xAxisMaximum = 24;

    /**
     * X轴的标签数量
     */
    private int setLabelCount = 13;

    private String showTime = "";
    private Context context;
    /**
     * 图表时间类型
     */
    private ChartDateType timeType;

    public MoreLineChartForStatistics(Context context) {
        super(context);
        this.context = context;
    }

    public MoreLineChartForStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }



    /**
     * Stores timeType, then runs the full setup. The X-axis fields and showTime must be set before
     * this call. The list must be non-null.
     */
    public void initView(List<MoreLineBean> list, String title, String unit, boolean isLeftMinFromZero, ChartDateType timeType) {
        this.timeType = timeType;
        //清空view
        removeAllViews();
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setDrawGridBackground(false);
        this.setEnabled(false);
        this.setDescription(getDesc(""));
        try {
            // Reads resources through the Context given to the constructor. If the lookup fails,
            // the library's no-data text stays.
            this.setNoDataText(context.getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setTouchEnabled(true);//触摸
        this.setDragEnabled(true);//拖拽
        this.setScaleEnabled(false);//缩放
        this.setPinchZoom(false); //设置x轴和y轴能否同时缩放，默认是否
        this.setScaleXEnabled(false);//X方向放大缩小
        this.setScaleYEnabled(false);//Y方向放大缩小
        this.setDoubleTapToZoomEnabled(false);//不可双击放大

        XAxis xAxis = this.getXAxis();
        //设置x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制网格线
        xAxis.setDrawGridLines(false);
        //设置最小间隔，防止在放大的时候，会有重复的相同的标签
        xAxis.setGranularity(1f);
        //设置X轴颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
        xAxis.setGridColor(getResources().getColor(R.color.activitytextcolor));
        //设置X轴文本颜色
        xAxis.setTextColor(getResources().getColor(R.color.activitytextcolor));

        // Unlike MoreLineChart, there is no -1 check, so the stored minimum, maximum and label
        // count are always applied.
        xAxis.setAxisMinimum(xAxisMinimum);
        xAxis.setAxisMaximum(xAxisMaximum);
        xAxis.setLabelCount(setLabelCount);

        //设置Y轴
        setYAxis(isLeftMinFromZero);

        // 设置点击时的marker
        setDefaultMarkerView();

        //隐藏图例
        Legend lineLegend = setDefaultLegend();
        // The legend is configured but hidden.
        lineLegend.setEnabled(false);

        //设置数据 设置X轴和Y轴的标注
        setData(list, title, unit);


        // Needs the LineData installed by setData. Fill starts off here, and setDrawFilled can
        // turn it on later.
        for (ILineDataSet iLineDataSet : this.getData().getDataSets()) {
            //启用/禁用绘制图表内的填充颜色
            iLineDataSet.setDrawFilled(false);
            iLineDataSet.setDrawValues(false);
        }
    }

    /**
     * 设置Y轴的相关属性
     */
    private void setYAxis(boolean isLeftMinFromZero) {
        YAxis axis = this.getAxisLeft();
        axis.setDrawGridLines(true);
        axis.setGridColor(this.getResources().getColor(R.color.gray_bg));
        axis.setGridLineWidth(1);
        axis.setAxisLineColor(this.getResources().getColor(R.color.activitytextcolor));
        //Y轴文字颜色
        axis.setTextColor(getResources().getColor(R.color.activitytextcolor));
        axis.setValueFormatter(new MyValueFormatter());
        if (isLeftMinFromZero) {
            axis.setAxisMinimum(0);
        }
    }

    /**
     * Call this before initView, because showTime is only read when the marker is built.
     */
    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * 配置marker：
     */
    private void setDefaultMarkerView() {
        //隐藏右边Y轴数值
        YAxis rightAxis = this.getAxisRight();
        rightAxis.setEnabled(false);
        MoreLineMarkerView mv = new MoreLineMarkerView(getContext(), this, showTime);
        mv.setChartView(this);
        this.setMarker(mv);
    }

    private Legend setDefaultLegend() {
        Legend lineLegend = this.getLegend();
        lineLegend.setForm(Legend.LegendForm.SQUARE);//线条前面的形状
        lineLegend.setTextColor(getResources().getColor(R.color.activitytextcolor));
        lineLegend.setFormSize(9f);
        lineLegend.setTextSize(11f);
        lineLegend.setXEntrySpace(4f);
        return lineLegend;
    }

    /**
     * Can be called after initView to show or hide the fill under every line. If no data has been
     * set yet, getData() is null, the exception is caught, and the call does nothing.
     */
    public void setDrawFilled(boolean isDrawFilled) {
        try {
            List<ILineDataSet> sets = this.getData().getDataSets();
            if (sets == null) {
                return;
            }
            for (ILineDataSet iLineDataSet : sets) {
                //启用/禁用绘制图表内的填充颜色
                iLineDataSet.setDrawFilled(isDrawFilled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setData(List<MoreLineBean> list, String title, String unit) {
        List<String> xLabel = new ArrayList<>();//X轴的标注

        ArrayList<ILineDataSet> dataset = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            xLabel.clear();

            List<Entry> values = new ArrayList<>();

            List<Kv> kvs = null;
            try {
                kvs = list.get(i).kv;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (kvs != null) {
                //封装数据到values
                try{
                    for (int j = 0; j < kvs.size(); j++) {
                        Kv kv = kvs.get(j);
                        if (kv.key == null) {
                            // Points with a null key are dropped. A null value is kept as 0.
                            continue;
                        }

                        values.add(new Entry(Float.parseFloat(kv.key), Float.parseFloat(kv.val == null ? "0" : kv.val)));
                        xLabel.add(kv.key);
                    }
                }catch (NumberFormatException e){
                    // The first key or value that is not a number ends this bean's loop. Entries
                    // parsed before it are kept.
                    e.printStackTrace();
                }
            }

            //设置曲线的Y数值的名字和数组传入
            LineDataSet lineDataSet = new LineDataSet(values, String.format("%s (%s)", title, unit));
            lineDataSet.setValueTextColor(getResources().getColor(R.color.chartcolor));

            // Colour parsing has no catch here, so a missing or malformed colour throws out of
            // initView before any of the new data is installed.
            String color = list.get(i).color;

            //设置折线之间填充颜色
            lineDataSet.setColor(Color.parseColor(color));//曲线颜色
            lineDataSet.setFillColor(Color.parseColor(color));//填充之后的颜色
            lineDataSet.setLineWidth(2f);
            lineDataSet.setValueTextSize(9f);

            // The alpha is 85 out of 255, so the fill is about one third opaque when enabled.
            lineDataSet.setFillAlpha(85);
            lineDataSet.setDrawCircles(false);

            dataset.add(lineDataSet);
        }

        try {
            LineData data = new LineData(dataset);
            //弹出marker,而不是为true显示曲线上的数值
            data.setDrawValues(false);
            // If building the LineData throws, no new data is installed.
            this.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 获取描述
     *
     * @param str
     * @return
     */
    private Description getDesc(String str) {
        Description description = new Description();
        description.setText(TextUtils.isEmpty(str) ? "" : str);
        return description;
    }

    /**
     * Restores the 0–24 range with 13 labels. This takes effect on the next initView.
     */
    public void setDefaultXAxisMum() {
        xAxisMinimum = 0;
        xAxisMaximum = 24;
        setLabelCount = 13;
    }

    /**
     * The minimum is taken only when above 0. The maximum is taken only when the minimum is above
     * 0 and the maximum is greater. The label count is taken only when above 0. For example, (5,
     * 20, 0) sets 5 and 20 and keeps the label count. (0, 30, 7) changes only the label count to
     * 7.
     */
    public void setCustomXAxisMum(int minAxisMum, int maxAxisMum, int labelCount) {
        if (minAxisMum > 0) {
            xAxisMinimum = minAxisMum;
        }
        //大于最小值maxMum
        if (minAxisMum > 0 && maxAxisMum > minAxisMum) {
            xAxisMaximum = maxAxisMum;
        }
        if (labelCount > 0) {
            setLabelCount = labelCount;
        }
        // Logs the values that initView will now apply, whether or not the arguments were
        // accepted.
        Log.e("chart", String.format("最大值：%s,最小值：%s,x轴时间数量：%s", xAxisMaximum, xAxisMinimum, setLabelCount));
    }

}
