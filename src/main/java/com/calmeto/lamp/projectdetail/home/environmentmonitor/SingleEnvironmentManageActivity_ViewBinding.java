/*
 * Binds the views of a SingleEnvironmentManageActivity into its fields and routes five clickable
 * views to its single onClickListener, then undoes both in unbind. The constructor looks up each
 * id under the source view and stores the result in the activity. For the clickable views it also
 * keeps a private reference so unbind can detach the listener later. Three of them
 * (settingUpdateTv, settingDeleteTv and selectAllRb) are stored in activity fields as well; the
 * back and menu icons are only wired for clicks. Construction runs on the UI thread before the
 * activity reads these fields, and unbind works once.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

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

public class SingleEnvironmentManageActivity_ViewBinding implements Unbinder {
  private SingleEnvironmentManageActivity target;

  /**
   * Each of these views is kept only so unbind can clear its click listener; each is set once in
   * the constructor.
   */
  private View viewTitleLeftIv;

  private View viewSelectMenuIv;

  private View viewSelectParamSettingTv1;

  private View viewSelectAllRb;

  private View viewSelectParamSettingTv5;

  @UiThread
  public SingleEnvironmentManageActivity_ViewBinding(SingleEnvironmentManageActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere inside
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleEnvironmentManageActivity_ViewBinding(final SingleEnvironmentManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or of another
    // type; the quoted text names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.selectDataTv = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'selectDataTv'", TextView.class);
    // The view is looked up once and then cast, so the same instance backs both the field and the
    // click wiring.
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv1, "field 'settingUpdateTv' and method 'onClickListener'");
    target.settingUpdateTv = Utils.castView(view, R.id.select_param_setting_tv1, "field 'settingUpdateTv'", LinearLayout.class);
    viewSelectParamSettingTv1 = view;
    // Every click is passed to the one onClickListener together with the clicked view, which must
    // tell the views apart by id; the debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv5, "field 'settingDeleteTv' and method 'onClickListener'");
    target.settingDeleteTv = Utils.castView(view, R.id.select_param_setting_tv5, "field 'settingDeleteTv'", LinearLayout.class);
    viewSelectParamSettingTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_rb, "field 'selectAllRb' and method 'onClickListener'");
    target.selectAllRb = Utils.castView(view, R.id.select_all_rb, "field 'selectAllRb'", RadioButton.class);
    viewSelectAllRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lightRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lightRecyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.manage_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // The back and menu icons have no field in the activity; they are only wired for clicks.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    viewTitleLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_menu_iv, "method 'onClickListener'");
    viewSelectMenuIv = view;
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
    SingleEnvironmentManageActivity target = this.target;
    // The target is read and this.target cleared before anything else, so a second unbind fails
    // here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields releases its view references; any activity code that runs after
    // unbind sees null.
    target.titleTv = null;
    target.selectDataTv = null;
    target.settingUpdateTv = null;
    target.settingDeleteTv = null;
    target.selectAllRb = null;
    target.refreshLayout = null;
    target.lightRecyclerView = null;
    target.rootLayout = null;

    // Removing the listeners stops these views from holding anonymous classes that reference the
    // activity.
    viewSelectParamSettingTv1.setOnClickListener(null);
    viewSelectParamSettingTv1 = null;
    viewSelectParamSettingTv5.setOnClickListener(null);
    viewSelectParamSettingTv5 = null;
    viewSelectAllRb.setOnClickListener(null);
    viewSelectAllRb = null;
    viewTitleLeftIv.setOnClickListener(null);
    viewTitleLeftIv = null;
    viewSelectMenuIv.setOnClickListener(null);
    viewSelectMenuIv = null;
  }
}
