/*
 * Looks up the three views of one settings row inside the holder's item view and stores them on
 * the holder. The item view must be passed in explicitly, and every id is required, so a missing
 * view throws during construction. unbind nulls the three fields; it may run only once, because a
 * second call finds no target and throws IllegalStateException.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class AdvanceSettingAdapter$AdvanceSettingViewHolder_ViewBinding implements Unbinder {

    private AdvanceSettingAdapter.AdvanceSettingViewHolder target;

    @UiThread
    public AdvanceSettingAdapter$AdvanceSettingViewHolder_ViewBinding(AdvanceSettingAdapter.AdvanceSettingViewHolder target, View source) {
        this.target = target;

        // Each lookup also checks the view's type, so a layout whose id points at the wrong widget
        // class fails here rather than later in the adapter.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.item_root_layout, "field 'rootLayout'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_edit_title_tv, "field 'titleTv'", TextView.class);
        target.valueEt = Utils.findRequiredViewAsType(source, R.id.item_edit_value_et, "field 'valueEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvanceSettingAdapter.AdvanceSettingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.titleTv = null;
        target.valueEt = null;
    }
}
