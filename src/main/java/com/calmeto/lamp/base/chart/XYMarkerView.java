/*
 * Marker that shows the highlighted entry's y with one decimal and its raw x as text, centered
 * above the point. It also offers a static helper that turns an "hour.minute" string into a padded
 * clock-style string.
 */
package com.calmeto.lamp.base.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.calmeto.lamp.base.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

@SuppressLint("ViewConstructor")
public class XYMarkerView extends MarkerView {

    private final ValueFormatter xAxisValueFormatter;
    private final TextView tvContent;
    private final TextView tvTime;
    /**
     * The "###.0" pattern gives one decimal and drops a zero integer part, e.g. 12.34 becomes
     * "12.3" and 0.5 becomes ".5".
     */
    private final DecimalFormat format;
    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
        tvTime = findViewById(R.id.tvTime);
        format = new DecimalFormat("###.0");


    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        tvContent.setText(format.format(e.getY()));
        // The x is shown as the float's text, e.g. 5 becomes "5.0".
        tvTime.setText(String.valueOf(e.getX()));
        super.refreshContent(e, highlight);
    }


    public static String getXChartStringToTime(String value){
        // The dot is escaped because split takes a regular expression.
        String[] times = value.split("\\.");
        String hour ;
        String min ;
        StringBuilder builder = new StringBuilder();
        hour = times[0];
        min = times[1];
        // Traced for "8.3": the hour "8" is padded to "08" and the minute "3" becomes ":30",
        // giving "08:30".
        if(hour.length() < 2){
            builder.append("0");
            builder.append(hour);
        }
        if(min.length() < 2){
            builder.append(":");
            builder.append(min);
            builder.append("0");
        }
        return builder.toString();
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height to center the marker above the
        // point.
        return new MPPointF(-(getWidth()/2),-getHeight());
    }
}
