/*
 * Binds the ParamSettingActivity layout into the activity's fields and sends clicks on three
 * views, the title-left icon, the save button and the title-right text, to its single
 * onClickListener. Each id is looked up under the source view and fails with IllegalStateException
 * when missing or of another type. The three click views are also kept here so unbind can detach
 * their listeners. unbind clears every bound field, and a second unbind throws.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class ParamSettingActivity_ViewBinding implements Unbinder {
    private ParamSettingActivity target;

    /**
     * view7f09049c holds the title_left_iv view, view7f09033d the param_setting_save_btn view and
     * view7f0904a1 the title_right_tv view; unbind uses them to remove the listeners.
     */
    private View view7f09049c;
    private View view7f09033d;
    private View view7f0904a1;

    @UiThread
    public ParamSettingActivity_ViewBinding(ParamSettingActivity target) {
        // Searches from the window's decor view, so all ids must be inside the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParamSettingActivity_ViewBinding(final ParamSettingActivity target, View source) {
        this.target = target;

        View view;
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        // One lookup fills both the titleLeftIv field and the click wiring, so the two always
        // refer to the same view.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
        target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
        view7f09049c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onClickListener tells the three sources
                // apart by view id; the debouncing base class filters rapid repeats.
                target.onClickListener(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.param_setting_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.param_setting_save_btn, "field 'saveBtn' and method 'onClickListener'");
        target.saveBtn = Utils.castView(view, R.id.param_setting_save_btn, "field 'saveBtn'", Button.class);
        view7f09033d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'readTv' and method 'onClickListener'");
        target.readTv = Utils.castView(view, R.id.title_right_tv, "field 'readTv'", TextView.class);
        view7f0904a1 = view;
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
        // target is read and cleared before the work below, which makes a second call fail at the
        // null check.
        ParamSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.titleLeftIv = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.titleTv = null;
        target.saveBtn = null;
        target.readTv = null;

        // Dropping the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners.
        view7f09049c.setOnClickListener(null);
        view7f09049c = null;
        view7f09033d.setOnClickListener(null);
        view7f09033d = null;
        view7f0904a1.setOnClickListener(null);
        view7f0904a1 = null;
    }
}
