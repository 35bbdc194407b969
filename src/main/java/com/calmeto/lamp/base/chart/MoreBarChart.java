/*
 * A bar chart view that shows one series of grouped bars per MoreLineBean. A caller sets it up
 * with one initView call, which styles the chart, the axes and the legend, then calls setData to
 * turn each bean's key/value strings into bar entries. Once the data is installed, initView hides
 * the value labels again. Colours come from app resources, and each series colour comes from the
 * bean's colour string. The no-data text switches between Chinese and English based on the default
 * locale.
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
import com.calmeto.lamp.base.utils.ChartUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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

public class MoreBarChart extends BarChart {
    public MoreBarChart(Context context) {
        super(context);
    }

    public MoreBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs all chart setup, then the data load, on every call. It expects a non-null list, because
     * setData iterates over it directly.
     */
    public void initView(List<MoreLineBean> list, String unit_y, String unit_x) {

        removeAllViews();
        // Replaces any layout params from XML with RelativeLayout params that fill the parent.
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //取消绘制阴影
        this.setDrawBarShadow(false);

        //数值显示在柱子上方
        this.setDrawValueAboveBar(true);
        // An empty string gives a Description with no text, so no description label appears in the
        // chart corner.
        this.setDescription(getDesc(""));

        //无数据时显示的文字
        if (checkLanguageZh())
            this.setNoDataText("无数据");
        else
            this.setNoDataText("No data");

        //不启用缩放
        this.setPinchZoom(false);

        //不启用网格背景
        this.setDrawGridBackground(false);

        //隐藏Y轴右边数值
        YAxis rightAxis = this.getAxisRight();
        // With the right axis off, the left axis is the only value scale.
        rightAxis.setEnabled(false);

        //不启用X、Y轴缩放
        this.setScaleXEnabled(false);
        this.setScaleYEnabled(false);
        this.setDoubleTapToZoomEnabled(false);

        //设置X轴及其属性
        final XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(this.getResources().getColor(R.color.bobercolor));//x轴颜色
        xAxis.setGridColor(this.getResources().getColor(R.color.gray_bg));//网格线颜色
        xAxis.setTextColor(this.getResources().getColor(R.color.text_color));//x轴字体颜色
        xAxis.setTextSize(10);//x轴字体大小
        //设置Y轴以及属性
        YAxis leftAxis = this.getAxisLeft();
        // The Y axis starts at 0. It aims for about six labels without forcing that count, and
        // adds 15% of the range as headroom above the tallest bar.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(this.getResources().getColor(R.color.bobercolor));//y轴颜色
        leftAxis.setTextColor(this.getResources().getColor(R.color.text_color));//y轴字体颜色
        leftAxis.setGridColor(this.getResources().getColor(R.color.gray_bg));
        leftAxis.setTextSize(10);//y轴字体大小
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each axis value is passed as its string form, with 2, to ChartUtils.decimalDeal,
                // and the result is used as the label.
                return ChartUtils.decimalDeal(String.valueOf(value), 2);
            }
        });

        Legend legend = this.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextColor(this.getResources().getColor(R.color.text_color));
        legend.setFormSize(6f);
        legend.setTextSize(5f);
        legend.setXEntrySpace(6f);
        // The legend is styled first and then disabled, so the styling only matters if the legend
        // is turned back on.
        legend.setEnabled(false);

        // Must run before the loop below, because getData() only returns the BarData that setData
        // installs.
        setData(list, unit_y, unit_x);

        for (IDataSet set : this.getData().getDataSets()) {
            // setData enables value drawing, but this makes the text transparent, so bar values
            // are not visible. Change the colour here to show them.
            set.setValueTextColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setData(List<MoreLineBean> list, String unit_y, String unit_x) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        List<String> xLabel = new ArrayList<>();//X轴的标注

        for (int i = 0; i < list.size(); i++) {

            ArrayList<BarEntry> values = new ArrayList<>();

            MoreLineBean line = null;
            try {
                line = list.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (line == null) {
                // A null bean adds no dataset, so the remaining series shift down one group slot.
                continue;
            }

            // xLabel is cleared for every bean, so after the loop it holds only the last bean's
            // keys.
            xLabel.clear();
            //封装数据到values
            List<Kv> kvs = line.kv;
            if (kvs != null) {
                try {
                    for (int j = 0; j < kvs.size(); j++) {
                        Kv kv = kvs.get(j);
                        // An empty key or value counts as 0. For example, key "3" with an empty
                        // value gives BarEntry(3, 0).
                        String keyStr = TextUtils.isEmpty(kv.key) ? "0" : kv.key;
                        String valStr = TextUtils.isEmpty(kv.val) ? "0" : kv.val;
                        values.add(new BarEntry(Float.parseFloat(keyStr), Float.parseFloat(valStr)));
                        xLabel.add(kv.key);
                    }
                } catch (NumberFormatException e) {
                    // The first key or value that is not a number ends this bean's loop. Entries
                    // parsed before it are kept, and the dataset is still added.
                    e.printStackTrace();
                }
            }

            // The legend label combines the two units. For example, unit_y "kWh" and unit_x "h"
            // give "kWh (h)".
            BarDataSet barDataSet = new BarDataSet(values, String.format("%s (%s)", unit_y, unit_x));

            try {
                String lineColor = line.color;
                if (!TextUtils.isEmpty(lineColor)) {
                    // If the colour is empty or fails to parse, the dataset keeps the library's
                    // default bar colour.
                    barDataSet.setColor(Color.parseColor(lineColor));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            dataSets.add(barDataSet);
        }

        try {
            BarData lineData = new BarData(dataSets);
            lineData.setDrawValues(true);
            lineData.setValueTextColor(this.getResources().getColor(R.color.black));
            lineData.setValueTextSize(10);//设置数值字体大小
            //设置柱子宽度
            lineData.setBarWidth(0.45f);

            lineData.setValueFormatter(new MyValueFormatter());
            this.setData(lineData);
            // Grouping moves each bar to an x position by index, starting at 0.1, so the parsed
            // keys no longer set where bars sit. With two datasets, one group spans (0.45 + 0.02)
            // × 2 + 0.06 = 1.0 unit. MPAndroidChart refuses to group fewer than two datasets.
            this.groupBars(0.1f,0.06f,0.02f);
        } catch (Exception e) {
            // If grouping throws, the data set just above stays in place without grouping.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the default locale's language code is exactly "zh". Any exception
     * gives false.
     */
    public static boolean checkLanguageZh() {
        boolean isZh = false;
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            isZh = language.equals("zh");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isZh;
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
}
