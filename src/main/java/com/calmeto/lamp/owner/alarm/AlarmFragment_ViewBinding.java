/*
 * Connects AlarmFragment to its layout in the ButterKnife manner. The constructor finds each
 * required view in the source view, casts it and stores it in the fragment's fields, and attaches
 * debounced click listeners that forward to one of three handler methods on the fragment. Each
 * view that gets a listener is also kept in a private field, so unbind can detach its listener
 * later. unbind must be called exactly once. It clears the fragment's view fields and these
 * private references.
 */
package com.calmeto.lamp.owner.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AlarmFragment target;

  /**
   * Private view fields hold only the views that received click listeners, ten in all, so unbind
   * can remove those listeners.
   */
  private View titleCenterTitleView;

  private View currentTimeView;

  private View devTypeView;

  private View devOrderByView;

  private View workOrderView;

  private View leftView;

  private View rightView;

  private View calendarView;

  private View searchView;

  private View devProtoView;

  /**
   * Runs on the UI thread once the fragment's view exists. Every lookup is required, so a layout
   * missing any of these ids stops binding with an error that names the field or method in the
   * description string.
   */
  @UiThread
  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so it can be cast into a field and also kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.title_center_title_tv, "field 'titleTv' and method 'onClickListener'");
    target.titleTv = Utils.castView(view, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    titleCenterTitleView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Bound only as a field and given no listener, so no private reference is kept for it.
    target.alarmRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'alarmRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.alarm_time_tv, "field 'currentTimeTv' and method 'onClickListener'");
    target.currentTimeTv = Utils.castView(view, R.id.alarm_time_tv, "field 'currentTimeTv'", TextView.class);
    currentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Device type, order-by and the device proto view all share selectTypeOnClickListener, so that
    // handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.dev_type_tv, "field 'devTypeTv' and method 'selectTypeOnClickListener'");
    target.devTypeTv = Utils.castView(view, R.id.dev_type_tv, "field 'devTypeTv'", TextView.class);
    devTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTypeOnClickListener(p0);
      }
    });
    // Plain field binding with no listener, like sortIv, refreshLayout and noDataTv below.
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dev_order_by_tv, "field 'devOrderByTv' and method 'selectTypeOnClickListener'");
    target.devOrderByTv = Utils.castView(view, R.id.dev_order_by_tv, "field 'devOrderByTv'", TextView.class);
    devOrderByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTypeOnClickListener(p0);
      }
    });
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.order_by_iv, "field 'sortIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarm_work_order_tv, "field 'workOrderTv' and method 'onClickListener'");
    target.workOrderTv = Utils.castView(view, R.id.alarm_work_order_tv, "field 'workOrderTv'", TextView.class);
    workOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Left and right arrows share changeDateClickListener and are distinguished by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.alarm_time_left_iv, "field 'leftIv' and method 'changeDateClickListener'");
    target.leftIv = Utils.castView(view, R.id.alarm_time_left_iv, "field 'leftIv'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDateClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_time_right_iv, "field 'rightIv' and method 'changeDateClickListener'");
    target.rightIv = Utils.castView(view, R.id.alarm_time_right_iv, "field 'rightIv'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDateClickListener(p0);
      }
    });
    // Calendar, search and proto views are bound for clicks only and have no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.alarm_calendar_iv, "method 'onClickListener'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_search_iv, "method 'onClickListener'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_proto_tv, "method 'selectTypeOnClickListener'");
    devProtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTypeOnClickListener(p0);
      }
    });
  }

  /**
   * Must be called once when the fragment's view is destroyed, so the fragment no longer holds
   * views or listeners that point back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field assigned in the constructor, twelve in all.
    target.titleTv = null;
    target.alarmRecyclerView = null;
    target.currentTimeTv = null;
    target.devTypeTv = null;
    target.typeIv = null;
    target.devOrderByTv = null;
    target.sortIv = null;
    target.refreshLayout = null;
    target.noDataTv = null;
    target.workOrderTv = null;
    target.leftIv = null;
    target.rightIv = null;

    // Each stored clickable view loses its listener before the reference is dropped, covering all
    // ten views given listeners in the constructor.
    titleCenterTitleView.setOnClickListener(null);
    titleCenterTitleView = null;
    currentTimeView.setOnClickListener(null);
    currentTimeView = null;
    devTypeView.setOnClickListener(null);
    devTypeView = null;
    devOrderByView.setOnClickListener(null);
    devOrderByView = null;
    workOrderView.setOnClickListener(null);
    workOrderView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    devProtoView.setOnClickListener(null);
    devProtoView = null;
  }
}
