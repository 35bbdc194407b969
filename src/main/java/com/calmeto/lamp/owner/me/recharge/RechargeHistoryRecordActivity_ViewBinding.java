/*
 * Binds the recharge history screen's title, list, refresh layout and empty-state text from the
 * layout onto the activity's fields, and sends taps on the title's left icon to the activity's
 * onClickListener. It also loads the pay_status string array into the activity. The one-argument
 * constructor binds against the activity's window decor view. unbind nulls each view field and
 * detaches the click listener, and it may run only once per binding.
 */
package com.calmeto.lamp.owner.me.recharge;

import android.content.Context;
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

public class RechargeHistoryRecordActivity_ViewBinding implements Unbinder {
  private RechargeHistoryRecordActivity target;

  /**
   * Holds the left title icon so unbind can remove the click listener set on it.
   */
  private View view2131297436;

  @UiThread
  public RechargeHistoryRecordActivity_ViewBinding(RechargeHistoryRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeHistoryRecordActivity_ViewBinding(final RechargeHistoryRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    // Looked up without a cast because only the click handler, not a field, needs this view; the
    // lookup throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Context context = source.getContext();
    // Read through the root view's context; unbind leaves this array in place and clears only the
    // views.
    target.paySattus = context.getResources().getStringArray(R.array.pay_status);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryRecordActivity target = this.target;
    // A second unbind call fails here instead of reaching the already-cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataTv = null;

    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
