/*
 * Marker that shows one value, and optionally a time, above a highlighted chart point, hiding its
 * content whenever the value is zero. refreshContent picks the candle high or the entry's y as the
 * value and the truncated x as time, then setTextViewVisibility writes both texts and switches
 * visibility and background. getOffset centers the marker above the point.
 */
package com.calmeto.lamp.base.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.utils.DateUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvTime;
    private RelativeLayout rootLayout;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        tvTime = findViewById(R.id.tvTime);
        rootLayout = findViewById(R.id.view_layout);

        // The time line starts hidden and only becomes visible once a nonzero value is shown.
        tvTime.setVisibility(GONE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float value;
        String time = "";
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            // Candle entries show their high and pass an empty time, so the time text is left
            // unchanged.
            value = ce.getHigh();
        } else {
            try {
                // Truncates x to whole units, e.g. 1700.6 becomes "1700", which is then formatted
                // as a date-time string.
                time = String.valueOf((int) e.getX());
            } catch (Exception ex) {
                ex.printStackTrace();
                time = String.valueOf(e.getX());
            }
            value = e.getY();
        }
        setTextViewVisibility(value, time);
        super.refreshContent(e, highlight);
    }

    public void setTextViewVisibility(float value, String time) {
        String showValue = String.valueOf(value);
        if (showValue.equals(".0")) {
            showValue = "0";
        }
        Log.e("CHART", "setTextViewVisibility: value:" + value);
        tvContent.setText(showValue);
        if(!TextUtils.isEmpty(time)) {
            tvTime.setText(DateUtils.getTimeForSecond(time, "yyyy-MM-dd HH:mm:ss"));
        }
        // A zero value, e.g. y 0.0 giving "0.0", hides both texts and removes the background so
        // nothing is seen over the point.
        if (TextUtils.isEmpty(showValue) || (!TextUtils.isEmpty(showValue) && Float.parseFloat(showValue) == 0.0f)) {
            tvContent.setVisibility(View.INVISIBLE);
            tvTime.setVisibility(View.INVISIBLE);
            rootLayout.setBackground(null);
        } else {
            // Any nonzero value restores the marker background and shows both lines, including the
            // time line.
            rootLayout.setBackgroundResource(R.drawable.bg_marker_view);
            tvContent.setVisibility(View.VISIBLE);
            tvTime.setVisibility(VISIBLE);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and places its bottom edge on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
