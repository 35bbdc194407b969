/*
 * Binds the seven views of the order-confirmation screen onto the activity's fields and sends
 * clicks on the confirm button, the WeChat row and the left title icon to the single
 * onClickListener, which tells them apart by view id. The confirm button is both a field and a
 * click source, so the view is found once, cast for the field and kept for its listener. unbind
 * clears the fields and the three listeners, and a second call throws.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class RechargeOrderActivity_ViewBinding implements Unbinder {
  private RechargeOrderActivity target;

  /**
   * Confirm button, kept so unbind can detach its click listener.
   */
  private View view2131296477;

  /**
   * WeChat row, kept so unbind can detach its click listener.
   */
  private View view2131297245;

  /**
   * Left title icon, kept so unbind can detach its click listener.
   */
  private View view2131297436;

  @UiThread
  public RechargeOrderActivity_ViewBinding(RechargeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeOrderActivity_ViewBinding(final RechargeOrderActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.packageDescTv = Utils.findRequiredViewAsType(source, R.id.tv_package_desc, "field 'packageDescTv'", TextView.class);
    target.packagePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'packagePriceTv'", TextView.class);
    target.deviceCountTv = Utils.findRequiredViewAsType(source, R.id.tv_collector_count, "field 'deviceCountTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'orderPriceTv'", TextView.class);
    target.wechartRb = Utils.findRequiredViewAsType(source, R.id.radio_btn_wechart, "field 'wechartRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge_confirm, "field 'confirmBtn' and method 'onClickListener'");
    // castView checks that the view already found is a Button, so the confirm button needs only
    // one lookup for both its field and its click binding.
    target.confirmBtn = Utils.castView(view, R.id.btn_recharge_confirm, "field 'confirmBtn'", Button.class);
    view2131296477 = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap on confirm starts requestRecharge only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClickListener'");
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view2131297436 = view;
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
    RechargeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.packageDescTv = null;
    target.packagePriceTv = null;
    target.deviceCountTv = null;
    target.orderPriceTv = null;
    target.wechartRb = null;
    target.confirmBtn = null;

    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
