/*
 * Binds the advance parameter setting activity's views and click handlers. The one-argument
 * constructor passes the window's decor view as the lookup root to the two-argument constructor.
 * That constructor finds each view by id, stores it in the activity's fields, and attaches
 * debounced listeners to the title right text, the save button and the left title icon, all
 * forwarding to target.onClickListener. unbind clears those fields and detaches the listeners, and
 * may run only once per binding.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdvanceParamSettingActivity_ViewBinding implements Unbinder {

    private AdvanceParamSettingActivity target;

    /**
     * The views that received click listeners are kept here so unbind can detach them later; the
     * title and list views need no such reference.
     */
    private View view7f0904a1;
    private View view7f09033d;
    private View view7f09049c;

    @UiThread
    public AdvanceParamSettingActivity_ViewBinding(AdvanceParamSettingActivity target) {
        // The decor view is the search root, so the activity's content layout must already be set
        // when this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvanceParamSettingActivity_ViewBinding(AdvanceParamSettingActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        // findRequiredView throws when the id is absent, so the layout must contain every view
        // bound here; the description string only labels that error.
        View view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClickListener'");
        target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
        view7f0904a1 = view;
        // The debouncing listener collapses rapid repeated taps into a single onClickListener
        // call, so the handler need not guard against double submission itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.param_setting_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.param_setting_save_btn, "field 'saveBtn' and method 'onClickListener'");
        target.saveBtn = Utils.castView(view, R.id.param_setting_save_btn, "field 'saveBtn'", Button.class);
        view7f09033d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // The left title icon has no activity field; only its click listener is bound, so it is
        // reachable here only through the kept view reference.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
        view7f09049c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvanceParamSettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.titleRightTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rootLayout = null;
        target.saveBtn = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable after unbinding.
        view7f0904a1.setOnClickListener(null);
        view7f0904a1 = null;
        view7f09033d.setOnClickListener(null);
        view7f09033d = null;
        view7f09049c.setOnClickListener(null);
        view7f09049c = null;
    }
}
