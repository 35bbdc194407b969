/*
 * Connects ParamEditActivity's layout to the activity: ten views go into its fields and eight
 * views send their clicks to its single onClickListener(View) method. Every lookup runs under one
 * root view and is required, so a missing id or a view of the wrong type throws and stops binding
 * partway. The eight clicked views are also kept here so that unbind(), which may run only once,
 * can detach their listeners and clear the activity's fields.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightedit;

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

public class ParamEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value is how unbind() tells that it has
   * already run.
   */
  private ParamEditActivity target;

  /**
   * Each clicked view is held here only so unbind() can remove its listener; five of the eight
   * have no matching activity field, so this is their only reference.
   */
  private View titleRightTvView;

  private View lightGroupTvView;

  private View showMoreSettingTvView;

  private View titleLeftIvView;

  private View lightLocationTvView;

  private View paramSettingSaveBtnView;

  private View lightGetLatitudeByMapTvView;

  private View scanBtnView;

  @UiThread
  public ParamEditActivity_ViewBinding(ParamEditActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParamEditActivity_ViewBinding(final ParamEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // Found as a plain View so one instance can be cast into the field, saved for unbind() and
    // given a listener; the quoted text only appears in the exception raised when the id is
    // missing, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'deleteTv' and method 'onClickListener'");
    target.deleteTv = Utils.castView(view, R.id.title_right_tv, "field 'deleteTv'", TextView.class);
    titleRightTvView = view;
    // Every listener forwards to the same activity method, which has to tell views apart by v's
    // id; the debouncing wrapper ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap leads to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Field-only bindings do lookup and cast in one call and keep no reference here, so unbind()
    // only nulls the activity field.
    target.lightIdEt = Utils.findRequiredViewAsType(source, R.id.add_light_id_title_et, "field 'lightIdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_light_group_tv, "field 'lightGroupTv' and method 'onClickListener'");
    target.lightGroupTv = Utils.castView(view, R.id.add_light_group_tv, "field 'lightGroupTv'", TextView.class);
    lightGroupTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.lightSnEt = Utils.findRequiredViewAsType(source, R.id.add_light_sn_et, "field 'lightSnEt'", EditText.class);
    target.longitudeEt = Utils.findRequiredViewAsType(source, R.id.add_light_longitude_et, "field 'longitudeEt'", EditText.class);
    target.latitudeEt = Utils.findRequiredViewAsType(source, R.id.add_light_latitude_et, "field 'latitudeEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.edit_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.light_edit_more_view_tv, "field 'showMoreSettingTv' and method 'onClickListener'");
    target.showMoreSettingTv = Utils.castView(view, R.id.light_edit_more_view_tv, "field 'showMoreSettingTv'", TextView.class);
    showMoreSettingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Click-only views: the activity gets no field, and the saved local reference is what unbind()
    // uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_location_tv, "method 'onClickListener'");
    lightLocationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.param_setting_save_btn, "method 'onClickListener'");
    paramSettingSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_get_latitude_by_map_tv, "method 'onClickListener'");
    lightGetLatitudeByMapTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onClickListener'");
    scanBtnView = view;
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
    ParamEditActivity target = this.target;
    // The target is cleared right after this check, so a second unbind() call throws instead of
    // touching the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer refers to views from this layout.
    target.titleTv = null;
    target.deleteTv = null;
    target.lightIdEt = null;
    target.lightGroupTv = null;
    target.lightSnEt = null;
    target.longitudeEt = null;
    target.latitudeEt = null;
    target.recyclerView = null;
    target.rootLayout = null;
    target.showMoreSettingTv = null;

    // Each listener captures the activity through target, so it is removed from its view before
    // the reference is dropped; otherwise the view tree would still point back at the activity.
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    lightGroupTvView.setOnClickListener(null);
    lightGroupTvView = null;
    showMoreSettingTvView.setOnClickListener(null);
    showMoreSettingTvView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    lightLocationTvView.setOnClickListener(null);
    lightLocationTvView = null;
    paramSettingSaveBtnView.setOnClickListener(null);
    paramSettingSaveBtnView = null;
    lightGetLatitudeByMapTvView.setOnClickListener(null);
    lightGetLatitudeByMapTvView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
  }
}
