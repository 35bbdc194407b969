/*
 * Connects ProjectDetailChooseActivity's fields to its layout views and sends clicks on the two
 * title-bar views to its onClickListener method. The constructor finds the views, and for the two
 * clickable ones it keeps a reference and attaches a debouncing listener. unbind() nulls the
 * fields and detaches both listeners, and a second call throws.
 */
package com.calmeto.lamp.projectdetail.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectDetailChooseActivity_ViewBinding implements Unbinder {
  private ProjectDetailChooseActivity target;

  /**
   * The title-bar views are stored here so unbind() can remove their listeners; the left view has
   * no field on the activity.
   */
  private View titleRightView;

  private View titleLeftView;

  @UiThread
  public ProjectDetailChooseActivity_ViewBinding(ProjectDetailChooseActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailChooseActivity_ViewBinding(final ProjectDetailChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // The right title view is found once, then cast for the sureTv field and also given the click
    // handler.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'sureTv' and method 'onClickListener'");
    target.sureTv = Utils.castView(view, R.id.title_right_tv, "field 'sureTv'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // fast double tap on confirm runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The left view is bound only for its click and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailChooseActivity target = this.target;
    // A second unbind() throws here, because target was nulled during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.sureTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
