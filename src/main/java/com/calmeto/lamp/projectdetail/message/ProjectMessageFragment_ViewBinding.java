/*
 * Binds ProjectMessageFragment's views from an inflated root and sends clicks on the left title
 * icon, right title button and project image to the fragment's onClickListener. The constructor
 * finds each view by resource ID through ButterKnife's Utils and stores it in the fragment's
 * fields. That lookup throws if a required view is missing or has the wrong type. The three
 * clickable views are also kept here so unbind can detach their listeners. The constructor runs
 * first, and unbind may succeed only once.
 */
package com.calmeto.lamp.projectdetail.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ProjectMessageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private ProjectMessageFragment target;

  /**
   * Held only so unbind can remove the click listener set below, since unbind nulls the fragment's
   * own reference.
   */
  private View titleLeftIvView;

  private View titleRightIvView;

  private View projectImageIvView;

  @UiThread
  public ProjectMessageFragment_ViewBinding(final ProjectMessageFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is absent, so it names
    // both the field and the method this view feeds.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftIvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so the
    // fragment's handler is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClickListener'");
    // Unlike the two ImageView fields, this one is cast to ImageButton, so title_right_iv in the
    // layout must be an ImageButton or the cast throws.
    target.titleRightIv = Utils.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageButton.class);
    titleRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_msg_image_iv, "field 'projectImageIv' and method 'onClickListener'");
    target.projectImageIv = Utils.castView(view, R.id.pro_msg_image_iv, "field 'projectImageIv'", ImageView.class);
    projectImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The remaining views only display data: each is found and type-checked in one call, and none
    // gets a listener.
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_weather_tv, "field 'weatherTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_name_tv, "field 'projectNameTv'", TextView.class);
    target.projectIdTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_id_tv, "field 'projectIdTv'", TextView.class);
    target.projectTimezoneTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_timezone_tv, "field 'projectTimezoneTv'", TextView.class);
    target.projectCountryTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_country_tv, "field 'projectCountryTv'", TextView.class);
    target.projectProvinceTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_province_tv, "field 'projectProvinceTv'", TextView.class);
    target.projectCityTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_city_tv, "field 'projectCityTv'", TextView.class);
    target.projectDistrictTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_district_tv, "field 'projectDistrictTv'", TextView.class);
    target.projectAddressTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_address_tv, "field 'projectAddressTv'", TextView.class);
    target.projectQueryTimeTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_time_tv, "field 'projectQueryTimeTv'", TextView.class);
    target.projectRemarkTv = Utils.findRequiredViewAsType(source, R.id.pro_msg_remark_tv, "field 'projectRemarkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectMessageFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.titleRightIv = null;
    target.projectImageIv = null;
    target.weatherTv = null;
    target.projectNameTv = null;
    target.projectIdTv = null;
    target.projectTimezoneTv = null;
    target.projectCountryTv = null;
    target.projectProvinceTv = null;
    target.projectCityTv = null;
    target.projectDistrictTv = null;
    target.projectAddressTv = null;
    target.projectQueryTimeTv = null;
    target.projectRemarkTv = null;

    // Listeners are removed before the held views are dropped, so those views no longer reach the
    // fragment through the anonymous listeners.
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    titleRightIvView.setOnClickListener(null);
    titleRightIvView = null;
    projectImageIvView.setOnClickListener(null);
    projectImageIvView = null;
  }
}
