/*
 * Connects the eight text views of a work-order list row to the fields of
 * WorkOrderListAdapter.MyViewHolder, and clears them on unbind. Required lookups throw at bind
 * time if the row layout lacks one of these ids or holds a different view type there. No click
 * listeners are set, so unbind only nulls the fields, and a second call throws.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class WorkOrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WorkOrderListAdapter.MyViewHolder target;

  @UiThread
  public WorkOrderListAdapter$MyViewHolder_ViewBinding(WorkOrderListAdapter.MyViewHolder target,
      View source) {
    // The target is stored so unbind can clear the same holder's fields later.
    this.target = target;

    // The ids here must match those in the row layout that the list adapter inflates, or creating
    // a holder fails.
    target.workOrderBelongProject = Utils.findRequiredViewAsType(source, R.id.work_order_belong_project, "field 'workOrderBelongProject'", TextView.class);
    target.workOrderBelongRoad = Utils.findRequiredViewAsType(source, R.id.work_order_belong_road, "field 'workOrderBelongRoad'", TextView.class);
    target.alarmDescription = Utils.findRequiredViewAsType(source, R.id.work_order_alarm_description, "field 'alarmDescription'", TextView.class);
    target.lampNo = Utils.findRequiredViewAsType(source, R.id.work_order_lamp_code_number, "field 'lampNo'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.work_order_create_time, "field 'createTimeTv'", TextView.class);
    target.deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.work_order_type_tv, "field 'deviceTypeTv'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.work_order_number, "field 'orderNo'", TextView.class);
    target.dealStatus = Utils.findRequiredViewAsType(source, R.id.work_order_status, "field 'dealStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderListAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workOrderBelongProject = null;
    target.workOrderBelongRoad = null;
    target.alarmDescription = null;
    target.lampNo = null;
    target.createTimeTv = null;
    target.deviceTypeTv = null;
    target.orderNo = null;
    target.dealStatus = null;
  }
}
