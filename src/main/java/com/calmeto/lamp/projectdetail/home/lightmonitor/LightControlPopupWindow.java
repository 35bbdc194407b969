/*
 * Shows a full-width popup where the user picks a duration and, optionally, a brightness, and
 * hands both to a caller's listener as strings. The constructor inflates the layout and binds the
 * views in initView, then sets the SeekBar maxima and the window behaviour. Those later steps need
 * the fields initView assigns, so this order must be kept. One listener class serves both seek
 * bars and writes selectTime or selectLightness, which the confirm button then reads.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.AppUtils;

/**
 * The popup dims the host activity when built and sets alpha back to 1 whenever it is dismissed.
 */
public class LightControlPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Controls both whether the brightness bar group is visible and which title string is shown.
     */
    private boolean hasLightness;
    private static final int MAX_LIGHTNESS = 100;
    /**
     * The time bar's progress is in seconds, so 15 * 60 = 900 covers up to 15 minutes.
     */
    private static final int MAX_TIME = 15 * 60;
    /**
     * These stay null until the matching bar is moved, so confirming without touching a bar passes
     * null for that value.
     */
    private String selectLightness, selectTime;
    private TextView cancelTv, sureTv, titleTv, seekBarValue2Tv, seekBarValue1Tv;
    private SeekBar timeSeekBar, lightSeekBar;
    private Group seekBar2Group;

    /**
     * Stored as a Context but cast back to Activity for backgroundAlpha. The cast holds because
     * the constructor only accepts an Activity.
     */
    private Context context;

    /**
     * 初始化参数
     * @param context context
     * @param hasLightness 是否有亮度值
     * @param listener listener
     */
    public LightControlPopupWindow(Activity context, boolean hasLightness, OnControlClickListener listener) {
        super(context);
        this.context = context;
        this.hasLightness = hasLightness;
        View view = LayoutInflater.from(context).inflate(R.layout.light_control_popup_window_layout, null);
        setContentView(view);
        initView(view);

        // Must follow initView, since the seek bar fields are null until then.
        lightSeekBar.setMax(MAX_LIGHTNESS);
        timeSeekBar.setMax(MAX_TIME);

        initSetting(view);
        initListener(listener);
    }

    private void initSetting(View view) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOnDismissListener(this);

        // Tapping the root layout closes the popup, just like cancel.
        view.findViewById(R.id.control_root_layout).setOnClickListener(view1 -> {
            AppUtils.backgroundAlpha((Activity)context, 1f);
            dismiss();
        });

        // The dimming is applied as soon as the popup is constructed, not when it is shown.
        AppUtils.backgroundAlpha((Activity) context,0.4f);
    }

    private void initListener(OnControlClickListener listener) {
        LightControlPopupWindow window = this;
        cancelTv.setOnClickListener(view -> {
            window.dismiss();
            AppUtils.backgroundAlpha((Activity) context, 1f);
        });

        sureTv.setOnClickListener(view -> {
            // With a null listener the confirm button does nothing and the popup stays open.
            if (listener != null){
                listener.onPositiveClickListener(selectTime, selectLightness);
                window.dismiss();
            }
        });

        // Both listeners branch on which SeekBar fired.
        lightSeekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(hasLightness));
        // Each bar gets its own instance, and onProgressChanged tells them apart by comparing the
        // SeekBar reference.
        timeSeekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(hasLightness));
    }

    private void initView(View view) {
        seekBar2Group = view.findViewById(R.id.seek_bar_group);
        titleTv = view.findViewById(R.id.title);
        timeSeekBar = view.findViewById(R.id.seek_bar1);
        lightSeekBar = view.findViewById(R.id.seekbar2);
        seekBarValue2Tv = view.findViewById(R.id.seek_bar2_footer_tv);
        seekBarValue1Tv = view.findViewById(R.id.seek_bar_footer_tv);
        cancelTv = view.findViewById(R.id.cancel);
        sureTv = view.findViewById(R.id.submit);

        // The Group hides or shows the brightness bar and its footer label together.
        seekBar2Group.setVisibility(hasLightness? View.VISIBLE : View.GONE);
        titleTv.setText(context.getResources().getString(hasLightness ? R.string.single_project_param_setting2 : R.string.single_project_param_setting3));

    }

    @Override
    public void onDismiss() {
        AppUtils.backgroundAlpha((Activity) context, 1f);
    }

    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private boolean hasLightness;
        public MyOnSeekBarChangeListener(boolean hasLightness) {
            this.hasLightness = hasLightness;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Any bar other than timeSeekBar is treated as the brightness bar.
            if (seekBar == timeSeekBar){
                // Integer division truncates, so 59 s gives 0, 899 s gives 14, and only the full
                // 900 s reaches 15 minutes.
                int time = progress / 60;
                selectTime = String.valueOf(time);
                seekBarValue1Tv.setText(String.format("%s%s", time, context.getResources().getString(R.string.minute)));
            } else {
                // Progress runs 0 to 100 because of MAX_LIGHTNESS, so it maps directly to a
                // percentage.
                selectLightness = String.valueOf(progress);
                seekBarValue2Tv.setText(progress + "%");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * time arrives as whole minutes and lightness as 0 to 100, both as strings and either possibly
     * null.
     */
    public interface OnControlClickListener {
        void onPositiveClickListener(String time, String lightness);
    }
}
