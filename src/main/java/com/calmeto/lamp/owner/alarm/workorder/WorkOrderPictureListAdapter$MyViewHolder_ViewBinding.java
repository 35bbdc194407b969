/*
 * Connects the picture row's image view and delete button to
 * WorkOrderPictureListAdapter.MyViewHolder, and clears both on unbind. Required lookups fail at
 * bind time if the row layout is missing either id or has a different view type there, and a
 * second unbind throws.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class WorkOrderPictureListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WorkOrderPictureListAdapter.MyViewHolder target;

  @UiThread
  public WorkOrderPictureListAdapter$MyViewHolder_ViewBinding(
      WorkOrderPictureListAdapter.MyViewHolder target, View source) {
    // The target is kept only so unbind can null the same two fields later.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.picture_item_iv, "field 'imageView'", ImageView.class);
    target.deleteIb = Utils.findRequiredViewAsType(source, R.id.delete_item_iv, "field 'deleteIb'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling is guarded so the holder is cleared at most once.
    WorkOrderPictureListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.deleteIb = null;
  }
}
