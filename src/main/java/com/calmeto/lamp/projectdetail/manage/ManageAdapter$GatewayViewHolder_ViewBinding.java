/*
 * Wires the four view fields of a ManageAdapter gateway row to views found by id in that row, and
 * clears them again. Build it once per holder with the inflated row, and call unbind at most once.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ManageAdapter$GatewayViewHolder_ViewBinding implements Unbinder {
  private ManageAdapter.GatewayViewHolder target;

  @UiThread
  public ManageAdapter$GatewayViewHolder_ViewBinding(ManageAdapter.GatewayViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type. Note that
    // manageIdTv is taken from the remark view.
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.manage_status_iv, "field 'statusIv'", ImageView.class);
    target.manageNameTv = Utils.findRequiredViewAsType(source, R.id.manage_name_tv, "field 'manageNameTv'", TextView.class);
    target.manageIdTv = Utils.findRequiredViewAsType(source, R.id.manage_remark_tv, "field 'manageIdTv'", TextView.class);
    target.connectIv = Utils.findRequiredViewAsType(source, R.id.manage_net_status_iv, "field 'connectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAdapter.GatewayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIv = null;
    target.manageNameTv = null;
    target.manageIdTv = null;
    target.connectIv = null;
  }
}
