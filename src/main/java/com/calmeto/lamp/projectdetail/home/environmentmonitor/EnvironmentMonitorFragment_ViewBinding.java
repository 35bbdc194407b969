/*
 * Connects an EnvironmentMonitorFragment to views in its layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also attaches debounced click
 * listeners to six views, which forward to either onClickListener or selectStatusClickListener on
 * the fragment. unbind reverses this: it clears the fragment's view fields and detaches the six
 * listeners. The constructor must run first, and unbind may run only once.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class EnvironmentMonitorFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind call is detected.
     */
    private EnvironmentMonitorFragment target;

    /**
     * The six clickable views are kept in fields only so that unbind can remove their listeners
     * afterwards.
     */
    private View view7f090445;
    private View view7f0904fa;
    private View view7f0900b7;
    private View view7f0900af;
    private View view7f09031b;
    private View view7f09031f;

    /**
     * Each lookup uses the required variant, so a layout missing any of these ids fails during
     * binding rather than leaving a null field; the quoted strings only describe the binding in
     * that failure message.
     */
    @UiThread
    public EnvironmentMonitorFragment_ViewBinding(final EnvironmentMonitorFragment target, View source) {
        this.target = target;

        View view;
        target.allCountTv = Utils.findRequiredViewAsType(source, R.id.video_all_count_tv, "field 'allCountTv'", TextView.class);
        target.allCountTitleTv = Utils.findRequiredViewAsType(source, R.id.video_all_count_title_tv, "field 'allCountTitleTv'", TextView.class);
        target.videoOnlineTv = Utils.findRequiredViewAsType(source, R.id.video_online_tv, "field 'videoOnlineTv'", TextView.class);
        target.videoOnlineTitleTv = Utils.findRequiredViewAsType(source, R.id.video_online_title_tv, "field 'videoOnlineTitleTv'", TextView.class);
        target.videoAlarmTv = Utils.findRequiredViewAsType(source, R.id.video_alarm_tv, "field 'videoAlarmTv'", TextView.class);
        target.videoAlarmTitleTv = Utils.findRequiredViewAsType(source, R.id.video_alarm_title_tv, "field 'videoAlarmTitleTv'", TextView.class);
        target.videoOfflineTv = Utils.findRequiredViewAsType(source, R.id.video_offline_tv, "field 'videoOfflineTv'", TextView.class);
        target.videoOfflineTitleTv = Utils.findRequiredViewAsType(source, R.id.video_offline_title_tv, "field 'videoOfflineTitleTv'", TextView.class);
        // sort_text_tv is both a field and a click source, so it is found once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.sort_text_tv, "field 'sortTextTv' and method 'onClickListener'");
        target.sortTextTv = Utils.castView(view, R.id.sort_text_tv, "field 'sortTextTv'", TextView.class);
        view7f090445 = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so rapid double taps reach the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.list_seek_bar, "field 'seekBar'", SeekBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.videoViewPager, "field 'viewPager'", ViewPager.class);
        target.videoDownIv = Utils.findRequiredViewAsType(source, R.id.video_down_iv, "field 'videoDownIv'", ImageView.class);
        // video_select_all_iv has a click handler but no field on the fragment.
        view = Utils.findRequiredView(source, R.id.video_select_all_iv, "method 'onClickListener'");
        view7f0904fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });
        // The four status layouts all share selectStatusClickListener, so that handler must tell
        // them apart from the clicked view it receives.
        view = Utils.findRequiredView(source, R.id.all_status_layout, "method 'selectStatusClickListener'");
        view7f0900b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectStatusClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_layout, "method 'selectStatusClickListener'");
        view7f0900af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectStatusClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.offline_layout, "method 'selectStatusClickListener'");
        view7f09031b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectStatusClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.online_layout, "method 'selectStatusClickListener'");
        view7f09031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectStatusClickListener(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before anything is cleared, so a
        // repeated call throws instead of clearing twice.
        EnvironmentMonitorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the fragment keep no views after its layout is gone.
        target.allCountTv = null;
        target.allCountTitleTv = null;
        target.videoOnlineTv = null;
        target.videoOnlineTitleTv = null;
        target.videoAlarmTv = null;
        target.videoAlarmTitleTv = null;
        target.videoOfflineTv = null;
        target.videoOfflineTitleTv = null;
        target.sortTextTv = null;
        target.seekBar = null;
        target.viewPager = null;
        target.videoDownIv = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener.
        view7f090445.setOnClickListener(null);
        view7f090445 = null;
        view7f0904fa.setOnClickListener(null);
        view7f0904fa = null;
        view7f0900b7.setOnClickListener(null);
        view7f0900b7 = null;
        view7f0900af.setOnClickListener(null);
        view7f0900af = null;
        view7f09031b.setOnClickListener(null);
        view7f09031b = null;
        view7f09031f.setOnClickListener(null);
        view7f09031f = null;
    }
}
