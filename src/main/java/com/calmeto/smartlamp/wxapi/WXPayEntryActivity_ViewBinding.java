/*
 * Wires WXPayEntryActivity's views and click handling. The constructor looks up each view by id,
 * stores it in the activity's field, and routes the three clickable views to onClickListener.
 * unbind reverses this exactly once, clearing the activity's fields and detaching the listeners.
 */
package com.calmeto.smartlamp.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.smartlamp.R;

/**
 * @description 微信支付结果
 */
public class WXPayEntryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private WXPayEntryActivity target;

    /**
     * Kept only so unbind can detach the listeners set on these views.
     */
    private View view7f0900de;
    private View view7f0900d5;
    private View view7f09049c;

    @UiThread
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or has the wrong type, with the quoted
        // description in the message, so a layout mismatch fails here at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_recharge_continue, "field 'rechargeContinueBtn' and method 'onClickListener'");
        target.rechargeContinueBtn = Utils.castView(view, R.id.btn_recharge_continue, "field 'rechargeContinueBtn'", Button.class);
        view7f0900de = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click has
        // been handled, so a quick double tap reaches onClickListener once.
        view7f0900de.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contact_custom_service, "field 'contactServiceBtn' and method 'onClickListener'");
        target.contactServiceBtn = Utils.castView(view, R.id.btn_contact_custom_service, "field 'contactServiceBtn'", Button.class);
        view7f0900d5 = view;
        view7f0900d5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.payResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'payResult'", TextView.class);
        target.resultTips = Utils.findRequiredViewAsType(source, R.id.recharge_tips_tv, "field 'resultTips'", TextView.class);

        // The back arrow has no field; it only gets the click route.
        view7f09049c = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
        view7f09049c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    /**
     * Unbind bindings
     */
    @Override
    @CallSuper
    public void unbind() {
        WXPayEntryActivity target = this.target;
        if (null == target) {
            // A second unbind call fails here, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.rechargeContinueBtn = null;
        target.contactServiceBtn = null;
        target.payResult = null;
        target.resultTips = null;

        view7f0900de.setOnClickListener(null);
        view7f0900de = null;
        view7f0900d5.setOnClickListener(null);
        view7f0900d5 = null;
        view7f09049c.setOnClickListener(null);
        view7f09049c = null;
    }
}
