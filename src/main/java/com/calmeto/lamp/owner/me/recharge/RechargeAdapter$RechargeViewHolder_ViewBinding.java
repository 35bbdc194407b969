/*
 * Binds the six TextViews of one recharge list row to a RechargeAdapter.RechargeViewHolder by
 * resource id. Utils fails when an id is missing or a view is not a TextView. No click listeners
 * are attached here; the holder's own constructor wires the recharge button after binding. unbind
 * clears the holder's fields and throws IllegalStateException if it is called a second time.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class RechargeAdapter$RechargeViewHolder_ViewBinding implements Unbinder {
    private RechargeAdapter.RechargeViewHolder target;

    @UiThread
    public RechargeAdapter$RechargeViewHolder_ViewBinding(RechargeAdapter.RechargeViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType combines the lookup and the type check, so every field is
        // non-null and correctly typed once the constructor returns.
        target.pnTv = Utils.findRequiredViewAsType(source, R.id.recharge_pn_tv, "field 'pnTv'", TextView.class);
        target.ccidTv = Utils.findRequiredViewAsType(source, R.id.recharge_id_tv, "field 'ccidTv'", TextView.class);
        target.activationDateTv = Utils.findRequiredViewAsType(source, R.id.recharge_activation_tv, "field 'activationDateTv'", TextView.class);
        target.lapseDateTv = Utils.findRequiredViewAsType(source, R.id.recharge_lapse_tv, "field 'lapseDateTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.recharge_status_tv, "field 'statusTv'", TextView.class);
        target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.item_recharge_tv, "field 'rechargeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeAdapter.RechargeViewHolder target = this.target;
        // A second unbind reaches this check with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pnTv = null;
        target.ccidTv = null;
        target.activationDateTv = null;
        target.lapseDateTv = null;
        target.statusTv = null;
        target.rechargeTv = null;
    }
}
