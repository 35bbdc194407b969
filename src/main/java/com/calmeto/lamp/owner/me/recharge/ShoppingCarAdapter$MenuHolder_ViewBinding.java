/*
 * Binds a shopping-cart row's name text and delete icon from the row view onto a MenuHolder;
 * unbind nulls both fields and throws if called a second time.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ShoppingCarAdapter$MenuHolder_ViewBinding implements Unbinder {
  private ShoppingCarAdapter.MenuHolder target;

  @UiThread
  public ShoppingCarAdapter$MenuHolder_ViewBinding(ShoppingCarAdapter.MenuHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so the failure shows at holder creation.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.selected_menu_name_tv, "field 'itemName'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.selected_menu_delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarAdapter.MenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.deleteIv = null;
  }
}
