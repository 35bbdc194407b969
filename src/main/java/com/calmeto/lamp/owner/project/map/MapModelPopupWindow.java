/*
 * Popup that lets the user choose a normal or satellite map. The constructor inflates the layout,
 * makes this window the click listener of both images, then sets the animation, a transparent
 * background and outside-touch handling. A tap highlights the chosen option, reports the choice to
 * the listener and closes the popup.
 */
package com.calmeto.lamp.owner.project.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.lamp.R;

public class MapModelPopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView normalTv, satelliteTv;
    private ImageView normalIv, satelliteIv;
    private Context context;
    /**
     * May be null; the choice is then shown but not reported.
     */
    private onNextListener onNextListener;

    public MapModelPopupWindow(Context context, MapModelPopupWindow.onNextListener onNextListener) {
        super(context);
        this.context = context;
        this.onNextListener = onNextListener;
        initView();
        setAttribute();
    }

    private void setAttribute() {
        this.setAnimationStyle(R.style.popAnimTranslate);
        // A ColorDrawable with color 0 is fully transparent, so only the content layout is
        // visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    private void initView() {
        // Inflated with no parent, as the popup supplies none.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.map_type_layout, null);
        this.setContentView(view);
        normalTv = view.findViewById(R.id.map_type_normal_tv);
        satelliteTv = view.findViewById(R.id.map_type_satellite_tv);
        normalIv = view.findViewById(R.id.map_type_normal_img);
        satelliteIv = view.findViewById(R.id.map_type_satellite_img);
        // Only the two images are clickable; the text views only show the highlight.
        normalIv.setOnClickListener(this);
        satelliteIv.setOnClickListener(this);
    }

    /**
     * The chosen image gets the border and its label the yellow color, while the other loses its
     * border and gets the plain text color. The listener is called after the highlight, then the
     * popup closes.
     */
    private void switchBackground(boolean isSatellite) {
        if (isSatellite) {
            satelliteIv.setBackgroundResource(R.drawable.map_border);
            satelliteTv.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
            normalTv.setTextColor(context.getResources().getColor(R.color.text_color));
            normalIv.setBackground(null);
        } else {
            normalIv.setBackgroundResource(R.drawable.map_border);
            satelliteIv.setBackground(null);
            normalTv.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
            satelliteTv.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        if (onNextListener != null) {
            onNextListener.onNext(isSatellite);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any click not from the normal image counts as satellite; with only two images
        // registered, a tap on the satellite image passes true.
        switchBackground(v.getId() != R.id.map_type_normal_img);
    }

    public interface onNextListener {
        void onNext(boolean isSatellite);
    }
}
