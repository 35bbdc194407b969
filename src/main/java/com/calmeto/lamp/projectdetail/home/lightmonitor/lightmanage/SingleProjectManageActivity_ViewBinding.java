/*
 * Connects SingleProjectManageActivity's layout to the activity: eleven views go into its fields
 * and eight views send their clicks to its single onClickListener(View) method. Every lookup runs
 * under one root view and is required, so a missing id or a view of the wrong type throws and
 * stops binding partway. The eight clicked views are kept here so that unbind(), which may run
 * only once, can detach their listeners before clearing the activity's fields.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleProjectManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses a null value to refuse a second run.
   */
  private SingleProjectManageActivity target;

  /**
   * Listener-bearing views kept for unbind(); two of the eight, the title left icon and the select
   * menu icon, have no activity field, so these references are their only handle.
   */
  private View selectAllRbView;

  private View settingUpdateTvView;

  private View settingOpenTvView;

  private View settingCloseTvView;

  private View settingTvView;

  private View settingDeleteTvView;

  private View titleLeftIvView;

  private View selectMenuIvView;

  @UiThread
  public SingleProjectManageActivity_ViewBinding(SingleProjectManageActivity target) {
    // Uses the window's decor view as the search root, so this constructor only works once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleProjectManageActivity_ViewBinding(final SingleProjectManageActivity target,
      View source) {
    this.target = target;

    // Shared scratch reference for each view that needs both a field and a listener.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.selectDataTv = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'selectDataTv'", TextView.class);
    // The select-all control is cast to RadioButton and also forwards its clicks, so the activity
    // receives them through the same handler as the action rows.
    view = Utils.findRequiredView(source, R.id.select_all_rb, "field 'selectAllRb' and method 'onClickListener'");
    target.selectAllRb = Utils.castView(view, R.id.select_all_rb, "field 'selectAllRb'", RadioButton.class);
    selectAllRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The list, its SmartRefreshLayout container and the root layout are bound as fields only and
    // get no listener here.
    target.lightRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lightRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.manage_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // The five action rows at select_param_setting_tv1 through tv5 are cast to LinearLayout, so
    // the layout must use that type or a subclass at those ids or castView throws.
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv1, "field 'settingUpdateTv' and method 'onClickListener'");
    target.settingUpdateTv = Utils.castView(view, R.id.select_param_setting_tv1, "field 'settingUpdateTv'", LinearLayout.class);
    settingUpdateTvView = view;
    // Clicks are debounced: after one is delivered, further clicks are ignored until the listener
    // re-enables itself on the main thread, so rapid taps on a row reach onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv2, "field 'settingOpenTv' and method 'onClickListener'");
    target.settingOpenTv = Utils.castView(view, R.id.select_param_setting_tv2, "field 'settingOpenTv'", LinearLayout.class);
    settingOpenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv3, "field 'settingCloseTv' and method 'onClickListener'");
    target.settingCloseTv = Utils.castView(view, R.id.select_param_setting_tv3, "field 'settingCloseTv'", LinearLayout.class);
    settingCloseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv4, "field 'settingTv' and method 'onClickListener'");
    target.settingTv = Utils.castView(view, R.id.select_param_setting_tv4, "field 'settingTv'", LinearLayout.class);
    settingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv5, "field 'settingDeleteTv' and method 'onClickListener'");
    target.settingDeleteTv = Utils.castView(view, R.id.select_param_setting_tv5, "field 'settingDeleteTv'", LinearLayout.class);
    settingDeleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Click-only views: no activity field is assigned, so the shared handler has to identify them
    // by id.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_menu_iv, "method 'onClickListener'");
    selectMenuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the views are touched.
    SingleProjectManageActivity target = this.target;
    // Guards against a second unbind(); without it the code below would dereference view
    // references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer refers to views from this layout.
    target.titleTv = null;
    target.selectDataTv = null;
    target.selectAllRb = null;
    target.lightRecyclerView = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.settingUpdateTv = null;
    target.settingOpenTv = null;
    target.settingCloseTv = null;
    target.settingTv = null;
    target.settingDeleteTv = null;

    // Each listener holds the activity through target, so it is removed before the saved view
    // reference is dropped, leaving nothing in the view tree that points back at the activity.
    selectAllRbView.setOnClickListener(null);
    selectAllRbView = null;
    settingUpdateTvView.setOnClickListener(null);
    settingUpdateTvView = null;
    settingOpenTvView.setOnClickListener(null);
    settingOpenTvView = null;
    settingCloseTvView.setOnClickListener(null);
    settingCloseTvView = null;
    settingTvView.setOnClickListener(null);
    settingTvView = null;
    settingDeleteTvView.setOnClickListener(null);
    settingDeleteTvView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    selectMenuIvView.setOnClickListener(null);
    selectMenuIvView = null;
  }
}
