/*
 * Connects WorkOrderDetailActivity's annotated view fields and its click handler to views in the
 * activity's layout, and undoes that on unbind. The one-argument constructor takes the window's
 * decor view as the search root and delegates to the two-argument one. That constructor finds each
 * id with required lookups, which throw when a view is missing or has another type. Both clickable
 * views forward to target.onClick through debouncing listeners. Their references are kept only so
 * unbind can detach the listeners; a second unbind throws.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class WorkOrderDetailActivity_ViewBinding implements Unbinder {
  private WorkOrderDetailActivity target;

  /**
   * Kept so unbind can remove the button's click listener; these two views have no other use after
   * construction.
   */
  private View dealBtnView;
  private View titleLeftView;

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(WorkOrderDetailActivity target) {
    // The decor view is the root of the whole window, so the lookups below can reach any view in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(final WorkOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleCenterTitleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_status_tv, "field 'statusTv'", TextView.class);
    target.lampNo = Utils.findRequiredViewAsType(source, R.id.work_order_number_tv, "field 'lampNo'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.work_order_title, "field 'orderIdTv'", TextView.class);
    // The view is looked up once and then cast, because it serves both as the button field and as
    // the click source; the description names both bindings so a failure message says which one
    // broke.
    view = Utils.findRequiredView(source, R.id.start_processing_btn, "field 'dealBtn' and method 'onClick'");
    target.dealBtn = Utils.castView(view, R.id.start_processing_btn, "field 'dealBtn'", Button.class);
    dealBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap starts the processing screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.belongRoadTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_belong_road_tv, "field 'belongRoadTv'", TextView.class);
    target.belongProjectTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_belong_project_tv, "field 'belongProjectTv'", TextView.class);
    target.designeeTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_designee_tv, "field 'designeeTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_create_time_tv, "field 'createTimeTv'", TextView.class);
    target.estimatedFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_estimated_finish_time_tv, "field 'estimatedFinishTimeTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_description_tv, "field 'descriptionTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.founderTv = Utils.findRequiredViewAsType(source, R.id.work_order_detail_founder_tv, "field 'founderTv'", TextView.class);
    target.deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.work_order_no_complete_type_tv, "field 'deviceTypeTv'", TextView.class);
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.pictureRecyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
    // The back arrow has no field in the activity, only the click handler, so it is looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderDetailActivity target = this.target;
    // Unbinding twice is treated as a misuse and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding views after unbind; any use of these
    // fields afterwards gets null.
    target.titleCenterTitleTv = null;
    target.statusTv = null;
    target.lampNo = null;
    target.orderIdTv = null;
    target.dealBtn = null;
    target.belongRoadTv = null;
    target.belongProjectTv = null;
    target.designeeTv = null;
    target.createTimeTv = null;
    target.estimatedFinishTimeTv = null;
    target.descriptionTv = null;
    target.remarkTv = null;
    target.founderTv = null;
    target.deviceTypeTv = null;
    target.pictureRecyclerView = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listener classes.
    dealBtnView.setOnClickListener(null);
    dealBtnView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
