/*
 * Fills BulkOperationWebSocketActivity's bound view fields from its layout and sends clicks on the
 * close button to onClickListener; unbind undoes both. The single-argument constructor uses the
 * window's decor view as the root, so the layout must already be set on the window. Each lookup
 * throws with a message naming the field when the ID is missing or the view has the wrong type.
 */
package com.calmeto.lamp.projectdetail.websocket;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class BulkOperationWebSocketActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null.
   */
  private BulkOperationWebSocketActivity target;

  /**
   * The activity has no field for the close button, so it is kept here only for removing its
   * listener.
   */
  private View closeBtnView;

  @UiThread
  public BulkOperationWebSocketActivity_ViewBinding(BulkOperationWebSocketActivity target) {
    // The decor view is the root of the whole window, so every ID in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulkOperationWebSocketActivity_ViewBinding(final BulkOperationWebSocketActivity target,
      View source) {
    this.target = target;

    View view;
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.socket_number_total_tv, "field 'totalCountTv'", TextView.class);
    target.undoneCountTv = Utils.findRequiredViewAsType(source, R.id.socket_number_undone_tv, "field 'undoneCountTv'", TextView.class);
    target.doingCountTv = Utils.findRequiredViewAsType(source, R.id.socket_number_doing_tv, "field 'doingCountTv'", TextView.class);
    target.doneCountTv = Utils.findRequiredViewAsType(source, R.id.socket_number_done_tv, "field 'doneCountTv'", TextView.class);
    target.failCountTv = Utils.findRequiredViewAsType(source, R.id.socket_number_fail_tv, "field 'failCountTv'", TextView.class);
    target.offlineCountTv = Utils.findRequiredViewAsType(source, R.id.socket_number_offline_tv, "field 'offlineCountTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.socket_tips_tv, "field 'tipsTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.offlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.left_recycler_view, "field 'offlineRecyclerView'", RecyclerView.class);
    target.failedRecyclerView = Utils.findRequiredViewAsType(source, R.id.right_recycler_view, "field 'failedRecyclerView'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'statusLayout'", ConstraintLayout.class);
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.socket_close_btn, "method 'onClickListener'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BulkOperationWebSocketActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCountTv = null;
    target.undoneCountTv = null;
    target.doingCountTv = null;
    target.doneCountTv = null;
    target.failCountTv = null;
    target.offlineCountTv = null;
    target.tipsTv = null;
    target.progressBar = null;
    target.offlineRecyclerView = null;
    target.failedRecyclerView = null;
    target.statusLayout = null;

    // Detaching the listener stops the button from reaching the activity after unbinding.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
