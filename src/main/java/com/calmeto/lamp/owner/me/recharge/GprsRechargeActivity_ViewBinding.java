/*
 * Connects a GprsRechargeActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also attaches a DebouncingOnClickListener
 * to six clickable views, and every one of them forwards to target.onClickListener. Those six
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * After unbind, the activity's view fields and this object's references are null, and a second
 * unbind throws IllegalStateException.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.view.View;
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

public class GprsRechargeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value here means the bindings were already
     * cleared.
     */
    private GprsRechargeActivity target;

    /**
     * These six fields keep the views that received click listeners, so unbind can reach them.
     * They include status_group and sort_group, which have no matching field on the activity.
     */
    private View view2131297436;
    private View view2131297441;
    private View view2131297217;
    private View view2131297209;
    private View view2131297366;
    private View view2131297347;

    @UiThread
    public GprsRechargeActivity_ViewBinding(GprsRechargeActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs, or the id lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GprsRechargeActivity_ViewBinding(final GprsRechargeActivity target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the error Utils raises when the id is absent from
        // source. findRequiredView throws instead of returning null, so every bound field is
        // non-null once the constructor finishes.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
        // castView checks that the found view really is an ImageView and fails with a message
        // built from the description if the layout uses another type.
        target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
        view2131297436 = view;
        // The debouncing listener suppresses rapid repeated taps, so one tap leads to a single
        // onClickListener call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'historyRecoderTv' and method 'onClickListener'");
        target.historyRecoderTv = Utils.castView(view, R.id.title_right_tv, "field 'historyRecoderTv'", TextView.class);
        view2131297441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.projectTypeTv = Utils.findRequiredViewAsType(source, R.id.dev_type_tv, "field 'projectTypeTv'", TextView.class);
        target.projectIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'projectIv'", ImageView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'statusIv'", ImageView.class);
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'onClickListener'");
        target.rechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
        view2131297217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_iv, "field 'shoppingCarIv' and method 'onClickListener'");
        target.shoppingCarIv = Utils.castView(view, R.id.recharge_iv, "field 'shoppingCarIv'", ImageView.class);
        view2131297209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.rechargeStatusTv = Utils.findRequiredViewAsType(source, R.id.dev_order_by_tv, "field 'rechargeStatusTv'", TextView.class);
        // status_group only gets a click handler; the activity has no field for it, so this object
        // holds the only reference used for unbinding.
        view = Utils.findRequiredView(source, R.id.status_group, "method 'onClickListener'");
        view2131297366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // sort_group is handled the same way as status_group: it has a listener but no activity
        // field.
        view = Utils.findRequiredView(source, R.id.sort_group, "method 'onClickListener'");
        view2131297347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GprsRechargeActivity target = this.target;
        // Makes a repeated unbind fail fast instead of silently clearing things again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references into the view tree, so code that runs
        // after unbind sees null instead of stale views.
        target.backIv = null;
        target.titleTv = null;
        target.historyRecoderTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rootLayout = null;
        target.projectTypeTv = null;
        target.projectIv = null;
        target.statusIv = null;
        target.selectTv = null;
        target.rechargeTv = null;
        target.shoppingCarIv = null;
        target.rechargeStatusTv = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        view2131297436.setOnClickListener(null);
        view2131297436 = null;
        view2131297441.setOnClickListener(null);
        view2131297441 = null;
        view2131297217.setOnClickListener(null);
        view2131297217 = null;
        view2131297209.setOnClickListener(null);
        view2131297209 = null;
        view2131297366.setOnClickListener(null);
        view2131297366 = null;
        view2131297347.setOnClickListener(null);
        view2131297347 = null;
    }
}
