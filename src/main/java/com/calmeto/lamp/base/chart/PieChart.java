/*
 * Pie chart subclass whose initView overloads set the hole, center text and percent mode, then
 * install a data set built from an int array and a palette. The overloads without colors take
 * fixed status colors chosen by how many values there are; those with colors parse the given color
 * strings and reuse them in a cycle. setChartSetting and the repeated block in the color overloads
 * share the same fixed look: no touch or rotation, empty description, hidden legend and
 * transparent value labels, plus a one second animation.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.utils.ChartUtils;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends com.github.mikephil.charting.charts.PieChart {

    public PieChart(Context context) {
        super(context);

    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With an inner value the pie gets a hole of radius 60 and the sum of all values as its center
     * text; otherwise the hole radius is 0.
     */
    public void initView(int[] values, boolean isShowInnerCenterValue) {

        if (isShowInnerCenterValue) {
            setHoleRadius(60);
            setDrawCenterText(false);//画中间的文本
            int total = 0;
            for (int i = 0; i < values.length; i++) {
                total += values[i];
            }
            setCenterText(total + "");
            setUsePercentValues(true);
        } else {
            setHoleRadius(0);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setChartSetting(values);
    }

    /**
     * Draws the center text as the label above the sum of values.
     */
    public void initView(int[] values, String centerText, boolean isShowInnerCenterValue) {
        if (isShowInnerCenterValue) {
            setHoleRadius(60);
            setDrawCenterText(true);//画中间的文本
            int total = 0;
            int count = 0;
            for (int i = 0; i < values.length; i++) {
                if (values[i] == 0) {
                    count++;
                }
                total += values[i];
            }
            // When every value is 0 the pie would have nothing to draw, so the last value becomes
            // 1 to give a colored slice while the shown total stays 0; e.g. {0,0,0} becomes
            // {0,0,1} with center "label\n0". The caller's array is changed.
            if (count == values.length) { //当数据全为0时，为了让颜色不单一，进行了特殊处理
                values[values.length - 1] = 1; //将最后一个值改变，使它能显示颜色
                total = 0; //但是为了满足，总数的显示,此时总数为0
            }

            setCenterText(centerText + "\n" + total); //设置中心文字

            setCenterTextSize(10f);
            setUsePercentValues(true);
        } else {
            setHoleRadius(0);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setChartSetting(values);
    }

    private void setChartSetting(int[] values) {
        // A radius of 100 is used here; the four-argument initView uses 50.
        setTransparentCircleRadius(100);//透明圈半径
        Description desc = new Description();
        desc.setText("");
        setDescription(desc);//得到这个饼状图的代表号码，不想要，置为空
        setDrawHoleEnabled(true);
        setRotationAngle(90);//开始角度
        setRotationEnabled(false);
        // With touch off no slice can be selected, so the markers and highlights above are not
        // used by this chart.
        setTouchEnabled(false);//禁止点击
        setData(getPieData(values));
        getLegend().setEnabled(false);//不显示图例
        // Animates both axes over 1000 ms each time data is installed.
        animateXY(1000, 1000);//设置动画
    }

    public void initView(int[] values, String centerText, boolean isShowInnerCenterValue, List<String> colors) {
        if (isShowInnerCenterValue) {
            setHoleRadius(60);
            setDrawCenterText(false);//画中间的文本
            int total = 0;
            for (int i = 0; i < values.length; i++) {
                total += values[i];
            }
            // Shows the label above the share of the first value in the total, as computed by
            // ChartUtils.getPercentage.
            setCenterText(centerText + "\n" + ChartUtils.getPercentage(values[0], total));
            setUsePercentValues(true);
            setCenterTextSize(10f);
        } else {
            setHoleRadius(0);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setTransparentCircleRadius(50);//透明圈半径
        Description desc = new Description();
        desc.setText("");
        setDescription(desc);//得到这个饼状图的代表号码，不想要，置为空
        setDrawHoleEnabled(true);
        setRotationAngle(90);//开始角度
        setRotationEnabled(false);
        setTouchEnabled(false);//禁止点击
        setData(getPieData(values, colors));
        getLegend().setEnabled(false);//不显示图例
        animateXY(1000, 1000);//设置动画
    }


    private PieData getPieData(int[] values) {
        List<String> XData = new ArrayList<>();
        for (int i : values) {
            XData.add("");
        }

        ArrayList<PieEntry> Yvlas = new ArrayList<>();

        for (int i = 0; i < values.length; i++) {
            // The index is stored as the entry's data object, not as a label.
            Yvlas.add(new PieEntry(values[i], i)); //添加数据
        }

        PieDataSet pieDataSet = new PieDataSet(Yvlas, "");
        pieDataSet.setSliceSpace(0);//设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int valueLength = values.length;
        // The palette depends only on the count: 2 values get normal and offline, 3 get normal,
        // warning and alarm, 4 add offline, and any other count gets normal and warning, which the
        // library repeats in turn across more slices.
        switch (valueLength) {
            case 2:
                colors.add(getResources().getColor(R.color.status_normal_color));
                colors.add(getResources().getColor(R.color.status_offline_color));
                break;
            case 3:
                colors.add(getResources().getColor(R.color.status_normal_color));
                colors.add(getResources().getColor(R.color.status_warning_color));
                colors.add(getResources().getColor(R.color.status_alarm_color));
                break;
            case 4:
                colors.add(getResources().getColor(R.color.status_normal_color));
                colors.add(getResources().getColor(R.color.status_warning_color));
                colors.add(getResources().getColor(R.color.status_alarm_color));
                colors.add(getResources().getColor(R.color.status_offline_color));
                break;
            default:
                colors.add(getResources().getColor(R.color.status_normal_color));
                colors.add(getResources().getColor(R.color.status_warning_color));
                break;
        }

        pieDataSet.setColors(colors);
        // The selection shift scales 5 by the screen density relative to 160 dpi, e.g. 480 dpi
        // gives 15.
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));//选中态多出的长度
        PieData pieData = new PieData(pieDataSet);
        // Transparent value text hides the per-slice percentages while keeping the data in percent
        // mode.
        pieData.setValueTextColor(Color.TRANSPARENT);
        return pieData;
    }


    /**
     * Full pie with no hole or center text, colored from the given strings.
     */
    public void initView(int[] values, List<String> colors) {
        setHoleRadius(0);
        setDrawCenterText(false);
        setUsePercentValues(true);
        setTransparentCircleRadius(100);//透明圈半径
        Description desc = new Description();
        desc.setText("");
        setDescription(desc);//得到这个饼状图的代表号码，不想要，置为空
        setDrawHoleEnabled(true);
        setRotationAngle(90);//开始角度
        setRotationEnabled(false);
        setTouchEnabled(false);//禁止点击
        setData(getPieData(values, colors));
        getLegend().setEnabled(false);//不显示图例
        animateXY(1000, 1000);//设置动画
    }

    private PieData getPieData(int[] values, List<String> colorStr) {
        List<String> XData = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            XData.add("");
        }

        ArrayList<PieEntry> Yvlas = new ArrayList<>();

        for (int i = 0; i < values.length; i++) {
            Yvlas.add(new PieEntry(values[i], i)); //添加数据
        }

        PieDataSet pieDataSet = new PieDataSet(Yvlas, "");
        pieDataSet.setSliceSpace(0);//设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int colorLength = colorStr.size(); //此时颜色不固定 可根据值的长度来动态匹配
        int colorIndex = 0;
        // Colors repeat when there are more values than colors; with 3 colors and 5 values the
        // indices are 0, 1, 2, 0, 1.
        for (int i = 0; i < values.length; i++) {
            if (i == colorLength) { //颜色循环显示
                colorIndex = 0;
            } else if (i > colorLength) {
                colorIndex++;
            } else {
                colorIndex = i;
            }

            try {
                colors.add(Color.parseColor(colorStr.get(colorIndex)));
            } catch (Exception e) {
                // A color string that fails to parse adds no color for that slice.
                e.printStackTrace();
            }
        }

        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));//选中态多出的长度
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextColor(Color.TRANSPARENT);
        return pieData;
    }

    /**
     * Wraps the text in a Description, turning null or empty input into "".
     */
    private Description getDesc(String str) {
        Description desc = new Description();
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        desc.setText(str);
        return desc;
    }


}
