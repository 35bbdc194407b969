/*
 * Connects PushActivity's layout views to its fields and routes clicks on the title back arrow to
 * onClickListener. unbind undoes each of these links so the activity no longer holds the views.
 */
package com.calmeto.lamp.owner.me.push;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class PushActivity_ViewBinding implements Unbinder {
    private PushActivity target;

    private View titleLeftIv;

    @UiThread
    public PushActivity_ViewBinding(PushActivity target) {
        // Uses the window's decor view as the root in which the ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PushActivity_ViewBinding(final PushActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is absent or
        // the view has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'aSwitch'", Switch.class);
        View view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
        this.titleLeftIv = view;
        // DebouncingOnClickListener drops a click that follows another before it re-enables, so a
        // quick double tap does not send the push update twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PushActivity boundTarget = this.target;
        if (boundTarget == null) {
            // A second call to unbind is rejected.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.titleTv = null;
            boundTarget.aSwitch = null;
            this.titleLeftIv.setOnClickListener(null);
            this.titleLeftIv = null;
        }
    }
}
