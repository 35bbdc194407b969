/*
 * Binds the video edit activity's views by id from a source view, which defaults to the window's
 * decor view. It stores them in the activity's fields and routes clicks on seven views to the
 * activity's single onClickListener through debouncing listeners. The seven clicked views are also
 * kept in this object's own fields, because unbind needs them to detach the listeners. unbind
 * nulls the activity's fields and this object's view references, and works once: a second call
 * throws IllegalStateException.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class VideoMessageEditActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null here as its marker that the
     * bindings were already cleared.
     */
    private VideoMessageEditActivity target;
    /**
     * Each of these seven fields holds a clicked view. They are set only in the constructor and
     * read only by unbind to remove the listener.
     */
    private View titleRightView;
    private View mapLocationView;
    private View lightView;
    private View groupView;
    private View sureButtonView;
    private View titleLeftView;
    private View videoLocationView;

    @UiThread
    public VideoMessageEditActivity_ViewBinding(VideoMessageEditActivity target) {
        // Searches the whole window's decor view, so the activity must already have set its
        // content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoMessageEditActivity_ViewBinding(VideoMessageEditActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, if the id is absent or
        // the view has another type, so a layout mismatch shows up at bind time.
        target.rootLayout   = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.titleTv      = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        // One lookup serves two uses: it is cast into the deleteTv field and it also becomes a
        // click source. The description string names both uses for the failure message.
        titleRightView      = Utils.findRequiredView(source, R.id.title_right_tv, "field 'deleteTv' and method 'onClickListener'");
        target.deleteTv     = Utils.castView(titleRightView, R.id.title_right_tv, "field 'deleteTv'", TextView.class);
        // The debouncing listener drops rapid repeat clicks. Every listener passes the clicked
        // view on, so the activity's one onClickListener must branch on the view id.
        titleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });
        target.monitorNameEt    = Utils.findRequiredViewAsType(source, R.id.add_video_id_title_et, "field 'monitorNameEt'", EditText.class);
        target.pnEt             = Utils.findRequiredViewAsType(source, R.id.add_video_wireless_title_et, "field 'pnEt'", EditText.class);
        groupView               = Utils.findRequiredView(source, R.id.add_video_group_tv, "field 'groupNameEt' and method 'onClickListener'");
        target.groupNameEt      = Utils.castView(groupView, R.id.add_video_group_tv, "field 'groupNameEt'", TextView.class);
        groupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });
        target.longitudeEt      = Utils.findRequiredViewAsType(source, R.id.add_video_longitude_et, "field 'longitudeEt'", EditText.class);
        target.latitudeEt       = Utils.findRequiredViewAsType(source, R.id.add_video_latitude_et, "field 'latitudeEt'", EditText.class);
        target.addressEt        = Utils.findRequiredViewAsType(source, R.id.add_video_address_et, "field 'addressEt'", EditText.class);
        lightView               = Utils.findRequiredView(source, R.id.add_video_light_tv, "field 'lightEt' and method 'onClickListener'");
        target.lightEt          = Utils.castView(lightView, R.id.add_video_light_tv, "field 'lightEt'", TextView.class);
        lightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });

        // Views bound only for clicks get no activity field. This binding's own reference is the
        // only one unbind has for them.
        titleLeftView = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
        titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });

        sureButtonView = Utils.findRequiredView(source, R.id.add_sure_btn, "method 'onClickListener'");
        sureButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });

        videoLocationView = Utils.findRequiredView(source, R.id.get_video_location_tv, "method 'onClickListener'");
        videoLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });

        mapLocationView = Utils.findRequiredView(source, R.id.video_get_latitude_by_map_tv, "method 'onClickListener'");
        mapLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickListener(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local, checking it for null and then clearing the field makes unbind
        // single-use.
        VideoMessageEditActivity videoMessageEditActivity = this.target;
        if (videoMessageEditActivity != null) {
            this.target = null;
            videoMessageEditActivity.rootLayout   = null;
            videoMessageEditActivity.titleTv      = null;
            videoMessageEditActivity.deleteTv     = null;
            videoMessageEditActivity.monitorNameEt = null;
            videoMessageEditActivity.pnEt         = null;
            videoMessageEditActivity.groupNameEt  = null;
            videoMessageEditActivity.longitudeEt  = null;
            videoMessageEditActivity.latitudeEt   = null;
            videoMessageEditActivity.addressEt    = null;
            videoMessageEditActivity.lightEt      = null;
            // The listener is cleared before the reference is dropped, so the view no longer holds
            // an anonymous listener that captures the activity.
            this.titleRightView.setOnClickListener(null);
            this.titleRightView = null;
            this.groupView.setOnClickListener(null);
            this.groupView = null;
            this.lightView.setOnClickListener(null);
            this.lightView = null;
            this.titleLeftView.setOnClickListener(null);
            this.titleLeftView = null;
            this.sureButtonView.setOnClickListener(null);
            this.sureButtonView = null;
            this.videoLocationView.setOnClickListener(null);
            this.videoLocationView = null;
            this.mapLocationView.setOnClickListener(null);
            this.mapLocationView = null;
            return;
        }
        // Reached only when unbind is called again after an earlier call already cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
