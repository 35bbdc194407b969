/*
 * A line chart view that draws one line per MoreLineBean and shows details through a marker
 * instead of value labels. The X-axis range and label count live in fields, and showTime is passed
 * to the marker. initView reads all of these, so their setters must be called before it. initView
 * styles the chart and axes, builds the marker and legend, then calls setData, which turns each
 * bean's key/value strings into entries. When a bean has a unit, each entry also carries a
 * "key#unit#value" string for the marker. Optionally, X values are shown as HH:mm times.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.bean.Kv;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 可使用滑动手势的曲线图表
 */
public class MoreLineChart extends LineChart {

    /**
     * The defaults are 0 to 24 with 13 labels, which puts a label every 2 units (24 / 12
     * intervals). initView treats -1 in the maximum or the label count as "let the library
     * decide".
     */
    private float xAxisMinimum = 0;
    private float xAxisMaximum = 24;

    /**
     * X轴的标签数量
     */
    private int setLabelCount = 13;
    private Context context;
    /**
     * Only read when initView creates the marker, so a change after initView has no effect until
     * initView runs again.
     */
    private String showTime = "";

    public MoreLineChart(Context context) {
        super(context);
        this.context = context;
    }

    public MoreLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 默认X轴不按HH:mm格式显示
     * @param list
     * @param title
     * @param unit
     * @param isLeftMinFromZero
     */
    public void initView(List<MoreLineBean> list, String title, String unit, boolean isLeftMinFromZero) {
        initView(list, title, unit, isLeftMinFromZero, false);
    }

    /**
     * Runs the full setup. The X-axis fields and showTime must already be set. The list must be
     * non-null.
     */
    public void initView(List<MoreLineBean> list, final String title, String unit, boolean isLeftMinFromZero, boolean isHHSS) {
        //清空view
        removeAllViews();
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setDrawGridBackground(false);
        this.setEnabled(false);
        this.setDescription(getDesc(""));
        try {
            // If the string lookup fails, the library's own no-data text stays.
            this.setNoDataText(getResources().getString(R.string.tips_no_data));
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
        //设置X轴颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.activitytextcolor));
        xAxis.setGridColor(getResources().getColor(R.color.activitytextcolor));
        //设置X轴文本颜色
        xAxis.setTextColor(getResources().getColor(R.color.activitytextcolor));
        //X轴的文字按HH:mm格式显示
        if (isHHSS) {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The float becomes an exact decimal string before formatting. For example,
                    // 3600f becomes "3600", which is passed with the "HH:mm" pattern.
                    String time = DateUtils.getTimeBySecond(new BigDecimal(value).toString(), "HH:mm");
                    return time;
                }
            });
        }
        xAxis.setAxisMinimum(xAxisMinimum);
        // A value of -1, set through setCustomXAxisMum, skips the call and leaves the maximum to
        // the library's data-based calculation.
        if (xAxisMaximum != -1) {
            xAxis.setAxisMaximum(xAxisMaximum);
        }
        if (setLabelCount != -1) {
            xAxis.setLabelCount(setLabelCount);
        }

        //设置Y轴
        setYAxis(isLeftMinFromZero);

        // 设置点击时的marker
        setDefaultMarkerView(isHHSS);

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
     * Call this before initView, because the value is only passed to the marker when the marker is
     * built.
     */
    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * 配置marker：
     */
    private void setDefaultMarkerView(boolean isHHSS) {
        //隐藏右边Y轴数值
        YAxis rightAxis = this.getAxisRight();
        rightAxis.setEnabled(false);
        MoreLineMarkerView mv = new MoreLineMarkerView(getContext(), this, showTime, isHHSS);
        mv.setChartView(this);
        this.setMarker(mv);
    }

    /**
     * Styles the legend and returns it so the caller can enable or disable it.
     */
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
            // Cleared for every bean, so it only ever holds the current bean's keys.
            xLabel.clear();

            List<Entry> values = new ArrayList<>();

            List<Kv> kvs = null;
            try {
                kvs = list.get(i).kv;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (kvs != null) {
                // getUnit returns "" instead of null, so a missing unit takes the key-only path
                // below.
                String unit2 = list.get(i).getUnit();
                //封装数据到values
                for (int j = 0; j < kvs.size(); j++) {
                    /**
                     * 有单位时，数据附带 "key#单位#值" 供marker显示；无单位时只使用key
                     */
                    Kv kv = kvs.get(j);
                    if (kv.key == null) {
                        // Points with a null key are dropped. A null value is kept as 0.
                        continue;
                    }
                    // The marker string. For example, key "7", unit "W" and value "12" give
                    // "7#W#12". Without a unit it is just "7".
                    String data_Y = (unit2 == null || unit2.length() <= 0) ? kv.key : kv.key + "#" + (list.get(i).getUnit()) + "#" + kv.val;
                    // This loop has no NumberFormatException catch, so a non-numeric key or value
                    // throws out of setData and initView.
                    values.add(new Entry(Float.parseFloat(kv.key), Float.parseFloat(kv.val == null ? "0" : kv.val), data_Y));
                    xLabel.add(kv.key);
                }
            }

            //设置曲线的Y数值的名字和数组传入
            LineDataSet lineDataSet = new LineDataSet(values, String.format("%s (%s)", title, unit));
            lineDataSet.setValueTextColor(getResources().getColor(R.color.chartcolor));

            try {
                String color = list.get(i).color;
                // A missing or unparsable colour skips both setColor and setFillColor, so the line
                // keeps the library default.
                int colorT = Color.parseColor(color);
                //设置折线之间填充颜色
                lineDataSet.setColor(colorT);//曲线颜色
                lineDataSet.setFillColor(colorT);//填充之后的颜色
            } catch (Exception e) {
                e.printStackTrace();
            }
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
            // If building the LineData throws, no new data is installed, and the chart keeps
            // whatever it had before.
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
     * Values are stored as given. Passing -1 for the maximum or the label count leaves that
     * setting to the library on the next initView.
     */
    public void setCustomXAxisMum(float minAxisMum, float maxAxisMum, int labelCount) {
        xAxisMinimum = minAxisMum;
        xAxisMaximum = maxAxisMum;
        setLabelCount = labelCount;
    }
}
