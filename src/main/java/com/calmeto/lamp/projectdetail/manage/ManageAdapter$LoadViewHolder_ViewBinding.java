/*
 * Wires the six view fields of a ManageAdapter load row to views found by id, and clears them in
 * unbind. Those fields include the row layout and its edit and delete buttons. The holder attaches
 * click listeners to these fields, so this constructor has to finish first.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ManageAdapter$LoadViewHolder_ViewBinding implements Unbinder {
  private ManageAdapter.LoadViewHolder target;

  @UiThread
  public ManageAdapter$LoadViewHolder_ViewBinding(ManageAdapter.LoadViewHolder target, View source) {
    this.target = target;

    // The ids main, edit_btn and delete_btn must exist in the row layout, or this throws while the
    // holder is being built.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainLayout'", ConstraintLayout.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.manage_status_iv, "field 'statusIv'", ImageView.class);
    target.manageNameTv = Utils.findRequiredViewAsType(source, R.id.manage_name_tv, "field 'manageNameTv'", TextView.class);
    target.manageRemarkTv = Utils.findRequiredViewAsType(source, R.id.manage_remark_tv, "field 'manageRemarkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAdapter.LoadViewHolder target = this.target;
    // A second unbind throws. Fields are cleared only after target is detached, so the holder
    // stops referencing its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.editBtn = null;
    target.deleteBtn = null;
    target.statusIv = null;
    target.manageNameTv = null;
    target.manageRemarkTv = null;
  }
}
