/*
 * Builds a chart marker that shows, for the highlighted x position, one time header plus one row
 * for each line data set that has an entry at that exact x. refreshContent clears the root layout,
 * formats the header from timeType and the entry, then walks every data set of the attached
 * LineChart and calls addChildView for each first matching entry. addChildView builds each row
 * from a colored square and a value text, taking value and unit from the entry's data string when
 * it carries '#'-separated fields. The base MarkerView is refreshed last so its size reflects the
 * rows just added.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.utils.ChartUtils;
import com.calmeto.lamp.base.utils.ColorUtil;
import com.calmeto.lamp.base.utils.DateUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Calendar;
import java.util.List;

/**
 * 多条折线标记View
 */
public class MoreLineMarkerView extends MarkerView {

    private Context context;
    /**
     * Chart whose current line data is scanned on every refresh, so it must have line data set
     * before a highlight happens.
     */
    private LineChart lineChart;
    /**
     * Vertical container from the layout, emptied and refilled on each refresh.
     */
    private LinearLayout rootLayout;

    /**
     * Its number of '-'-separated parts picks the header format in refreshContent.
     */
    private String timeType;//时间类型

    /**
     * Only consulted when timeType has three or more parts; switches the header to a time read
     * from the entry's data string.
     */
    private boolean showTimeBySecond = false;

    public MoreLineMarkerView(Context context, LineChart lineChart, String timeType) {
        super(context, R.layout.custom_more_line_marker_view);
        this.timeType = timeType;
        this.context = context;
        this.lineChart = lineChart;
        rootLayout = findViewById(R.id.view_layout);
    }


    public MoreLineMarkerView(Context context, LineChart lineChart, String timeType, boolean showTimeBySecond) {
        this(context, lineChart, timeType);
        this.showTimeBySecond = showTimeBySecond;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String time = "";
        List<ILineDataSet> lineDatas = lineChart.getLineData().getDataSets();
        // Without this clear, rows from earlier highlights would pile up below the new ones.
        rootLayout.removeAllViews();
        if (timeType != null && timeType.length() > 0) {
            String[] times = timeType.split("-");
            // Three or more parts, e.g. "A-B-C", use a time-of-day style header; fewer parts fall
            // back to appending the integer x.
            if (times.length >= 3) {
                if (showTimeBySecond) {
                    try {
                        // A data object that is not a String throws here and is caught below,
                        // leaving an empty header.
                        String utcTime = (String) e.getData();
                        if (utcTime != null && utcTime.length() > 0 && utcTime.contains("#")) { //借用data字段代表该点的时间
                            // For data "T#unit#value", only "T" is handed to the formatter.
                            String temp = utcTime.substring(0, utcTime.indexOf("#"));
                            time = DateUtils.getTimeBySecond(temp, "yyyy-MM-dd HH:mm:ss");
                        } else {
                            time = DateUtils.getTimeBySecond(utcTime, "yyyy-MM-dd HH:mm:ss"); //直接格式化原始数据
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        time = "";
                    }

                } else {
                    // The x value is turned into text first, e.g. 8.3f becomes "8.3", then
                    // converted to a time string and put after timeType with a space.
                    time = String.format("%s %s", timeType, ChartUtils.getXChartStringToTime(String.valueOf(e.getX())));
                }

            } else {
                // The cast truncates, so timeType "A-B" with x 7.9 gives "A-B-7".
                time = String.format("%s-%s", timeType, (int) e.getX());
            }
        } else {
            // With no timeType the header is just the truncated x, e.g. 7.9 gives "7".
            time = String.valueOf((int) e.getX());
        }
        TextView tv = new TextView(context);
        tv.setText(time);
        rootLayout.addView(tv);
        try {
            for (int i = 0; i < lineDatas.size(); i++) {
                LineDataSet dataSet = (LineDataSet) lineDatas.get(i);
                // Only the first color of each set is used for its swatch.
                int color = dataSet.getColors().get(0);
                List<Entry> yVals = dataSet.getValues();
                for (int j = 0, n = yVals.size(); j < n; j++) {
                    // Exact float equality, so a set whose entries sit at slightly different x
                    // values adds no row.
                    if (yVals.get(j).getX() == e.getX()) {
                        // The set index is passed along, and the break means at most one row per
                        // data set.
                        addChildView(yVals.get(j), i, color);
                        Log.e("Chart", "refreshContent: value: -> " + String.valueOf(yVals.get(j).getY()));
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure in the loop, such as a set that is not a LineDataSet, ends the scan;
            // rows already added stay.
            ex.printStackTrace();
        }

        // The base call measures and lays out the marker, which must follow the row changes so
        // getOffset sees the new size.
        super.refreshContent(e, highlight);
    }

    /**
     * 设置时间格式
     */
    private String getTimeFormat(Entry e) {
        // Returns timeType and the raw float x joined by '-', e.g. "A-5.0" for x 5.
        String formatEntry = "";
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis((long) e.getX());
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DATE);

        formatEntry = String.format("%s-%s", timeType, e.getX());
        return formatEntry;
    }


    /**
     * 动态添加view
     */
    private void addChildView(Entry entry, int positon, int color) {
        LinearLayout linearLayout = new LinearLayout(context);
        ImageView imageView = new ImageView(context);
        try {
            // The color goes through a hex string and back; if parsing fails the swatch keeps no
            // background but the row is still added.
            imageView.setBackgroundColor(Color.parseColor(ColorUtil.int2Hex(color)));
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }
        imageView.setLayoutParams(getTitleLayoutParams());

        TextView textView = new TextView(context);
        textView.setLayoutParams(getTextLayoutParam());
        String showValue = "0.0";
        String unit = "";

        if (entry != null) {
            // The data string carries unit and value in its second and third '#' fields.
            String value = (String) entry.getData();
            if (value != null && value.length() > 0 && value.contains("#")) {
                String[] values = value.split("#");
                unit = values[1];
                // For "T#kWh#12.5" the row reads "12.5kWh".
                showValue = values[2];
            } else {
                // Without '#' data the row shows the raw y with no unit; a null entry would keep
                // "0.0".
                showValue = String.valueOf(entry.getY());
                unit = "";
            }
        }

        Log.e("CHART", "addChildView: value:" + showValue + " unit:" + unit);
        textView.setText(String.format("%s%s", showValue, unit));
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        rootLayout.addView(linearLayout);
    }

    private LinearLayout.LayoutParams getTitleLayoutParams() {
        // A fixed 30 by 30 pixel swatch, centered vertically against the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    private LinearLayout.LayoutParams getTextLayoutParam() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Eight pixels of space between swatch and value text.
        layoutParams.setMarginStart(8);
        return layoutParams;
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height places the marker centered
        // above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
