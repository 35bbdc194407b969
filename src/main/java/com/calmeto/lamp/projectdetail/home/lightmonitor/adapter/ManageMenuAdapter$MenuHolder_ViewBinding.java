/*
 * Connects MenuHolder's name text and delete icon to their ids, and throws if either is missing.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ManageMenuAdapter$MenuHolder_ViewBinding implements Unbinder {
  private ManageMenuAdapter.MenuHolder target;

  @UiThread
  public ManageMenuAdapter$MenuHolder_ViewBinding(ManageMenuAdapter.MenuHolder target,
                                                  View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.selected_menu_name_tv, "field 'itemName'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.selected_menu_delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMenuAdapter.MenuHolder target = this.target;
    // target is cleared just below, so this check is what makes repeated unbinding fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.deleteIv = null;
  }
}
