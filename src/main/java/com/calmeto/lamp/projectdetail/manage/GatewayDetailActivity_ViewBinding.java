/*
 * Binds GatewayDetailActivity's five view fields and sends taps on the title back view to its
 * onClickListener through a debouncing listener. That view is kept in view2131297436 so unbind can
 * remove the listener. Lookups are required and fail on a missing id or wrong type. The
 * one-argument constructor searches the window decor view; unbind clears the fields and the
 * listener.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
  private GatewayDetailActivity target;

  private View view2131297436;

  @UiThread
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayDetailActivity_ViewBinding(final GatewayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.net_name_ev, "field 'nameEt'", EditText.class);
    target.netIdEt = Utils.findRequiredViewAsType(source, R.id.net_id_et, "field 'netIdEt'", EditText.class);
    target.netCardEt = Utils.findRequiredViewAsType(source, R.id.net_load_card_et, "field 'netCardEt'", EditText.class);
    target.netLoadIdEt = Utils.findRequiredViewAsType(source, R.id.net_load_id_et, "field 'netLoadIdEt'", TextView.class);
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
    GatewayDetailActivity target = this.target;
    // unbind works only once; after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.nameEt = null;
    target.netIdEt = null;
    target.netCardEt = null;
    target.netLoadIdEt = null;

    // Detaching the listener drops the view's reference back to the activity.
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
