/*
 * Connects AddMonitorActivity's annotated fields and its onClickListener to the views in the
 * activity's layout. The constructor looks up each view by id, stores it into the activity field,
 * and for seven clickable ids installs a debouncing listener that forwards the view to
 * onClickListener. It keeps its own references to those clickable views so that unbind can remove
 * their listeners and null out every field it set.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

/**
 * target is non-null from construction until unbind; unbind uses that to reject a second call.
 */
public class AddMonitorActivity_ViewBinding implements Unbinder {
  private AddMonitorActivity target;

  /**
   * These hold only the clickable views, because only they have listeners to remove in unbind.
   */
  private View addLightGroupView;
  private View addMoreView;
  private View titleLeftView;
  private View addSureView;
  private View lightLocationView;
  private View lightMapView;
  private View scanView;

  @UiThread
  public AddMonitorActivity_ViewBinding(AddMonitorActivity target) {
    // Binds against the activity window's decor view, so every id is looked up across the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMonitorActivity_ViewBinding(final AddMonitorActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.addLightIdEt = Utils.findRequiredViewAsType(source, R.id.add_light_id_title_et, "field 'addLightIdEt'", EditText.class);
    // The group view is both a field and a click source, so it is found once and then cast, which
    // reuses the same view for both.
    view = Utils.findRequiredView(source, R.id.add_light_group_tv, "field 'addLightGroupTv' and method 'onClickListener'");
    target.addLightGroupTv = Utils.castView(view, R.id.add_light_group_tv, "field 'addLightGroupTv'", TextView.class);
    addLightGroupView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which protects
    // actions such as submitting or opening screens from running twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.addLightPnEt = Utils.findRequiredViewAsType(source, R.id.add_light_sn_et, "field 'addLightPnEt'", EditText.class);
    target.addLightLongitudeEt = Utils.findRequiredViewAsType(source, R.id.add_light_longitude_et, "field 'addLightLongitudeEt'", EditText.class);
    target.addLightLatitudeEt = Utils.findRequiredViewAsType(source, R.id.add_light_latitude_et, "field 'addLightLatitudeEt'", EditText.class);
    target.addLightLayout = Utils.findRequiredViewAsType(source, R.id.detail_update_layout, "field 'addLightLayout'", ConstraintLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.add_more_btn, "field 'addMoreBtn' and method 'onClickListener'");
    target.addMoreBtn = Utils.castView(view, R.id.add_more_btn, "field 'addMoreBtn'", Button.class);
    addMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The back arrow, confirm button, location, map and scan views have no fields, so they are
    // looked up only to attach the shared click handler.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_sure_btn, "method 'onClickListener'");
    addSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_location_tv, "method 'onClickListener'");
    lightLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_get_latitude_by_map_tv, "method 'onClickListener'");
    lightMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onClickListener'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException. Fields are nulled,
   * and each clickable view loses its listener so the view no longer holds the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddMonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addLightIdEt = null;
    target.addLightGroupTv = null;
    target.addLightPnEt = null;
    target.addLightLongitudeEt = null;
    target.addLightLatitudeEt = null;
    target.addLightLayout = null;
    target.rootLayout = null;
    target.addMoreBtn = null;

    addLightGroupView.setOnClickListener(null);
    addLightGroupView = null;
    addMoreView.setOnClickListener(null);
    addMoreView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    addSureView.setOnClickListener(null);
    addSureView = null;
    lightLocationView.setOnClickListener(null);
    lightLocationView = null;
    lightMapView.setOnClickListener(null);
    lightMapView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
