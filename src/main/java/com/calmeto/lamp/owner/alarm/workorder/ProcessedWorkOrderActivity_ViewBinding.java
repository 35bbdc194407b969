/*
 * Binds ProcessedWorkOrderActivity's views and click handlers. The constructor looks up each
 * required view under the source view, stores it in the activity's fields, and attaches debounced
 * listeners that forward clicks on four views to target.onClick. unbind reverses this by clearing
 * the fields and listeners, and it may only run once after construction.
 */
package com.calmeto.lamp.owner.alarm.workorder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ProcessedWorkOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses the null value to detect a second
   * call.
   */
  private ProcessedWorkOrderActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners attached to them.
   */
  private View view2131296900;
  private View view2131297100;
  private View view2131296950;
  private View view2131297080;

  @UiThread
  public ProcessedWorkOrderActivity_ViewBinding(ProcessedWorkOrderActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessedWorkOrderActivity_ViewBinding(final ProcessedWorkOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the view is missing or
    // has another type.
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'pictureRecyclerView'", RecyclerView.class);
    target.titleCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleCenterTitleTv'", TextView.class);
    // This view is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.processed_work_order_change_status_tv, "field 'dealStatusTv' and method 'onClick'");
    target.dealStatusTv = Utils.castView(view, R.id.processed_work_order_change_status_tv, "field 'dealStatusTv'", TextView.class);
    view2131296900 = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lampNoTv = Utils.findRequiredViewAsType(source, R.id.processed_work_order_code_number, "field 'lampNoTv'", TextView.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.processed_work_order_number, "field 'orderNoTv'", TextView.class);
    target.belongProjectTv = Utils.findRequiredViewAsType(source, R.id.processed_work_order_belong_project, "field 'belongProjectTv'", TextView.class);
    target.belongLoadTv = Utils.findRequiredViewAsType(source, R.id.processed_work_order_belong_road, "field 'belongLoadTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.processed_work_order_create_time, "field 'createTimeTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.processed_work_order_note_et, "field 'remarkEt'", EditText.class);
    target.alarmDescription = Utils.findRequiredViewAsType(source, R.id.processed_work_order_alarm_description, "field 'alarmDescription'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.processedWorkOrderTakePhoneTv = Utils.findRequiredViewAsType(source, R.id.processed_work_order_take_phone_tv, "field 'processedWorkOrderTakePhoneTv'", TextView.class);
    // The back button, save button and photo button are bound for clicks only and get no field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_work_order_btn, "method 'onClick'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_ib, "method 'onClick'");
    view2131297080 = view;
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
    ProcessedWorkOrderActivity target = this.target;
    // A second unbind fails fast instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first so later calls hit the guard above.
    this.target = null;

    target.pictureRecyclerView = null;
    target.titleCenterTitleTv = null;
    target.dealStatusTv = null;
    target.lampNoTv = null;
    target.orderNoTv = null;
    target.belongProjectTv = null;
    target.belongLoadTv = null;
    target.createTimeTv = null;
    target.remarkEt = null;
    target.alarmDescription = null;
    target.rootLayout = null;
    target.processedWorkOrderTakePhoneTv = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener classes.
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
  }
}
