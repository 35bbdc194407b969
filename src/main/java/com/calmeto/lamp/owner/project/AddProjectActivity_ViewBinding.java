/*
 * Binds AddProjectActivity's views and click handlers through ButterKnife. The constructor finds
 * each view in the layout, assigns it to the activity's field and attaches a debouncing listener
 * that forwards clicks to onClickListener or getAreaClickListener. Every clickable view is also
 * kept in a private field so unbind can detach its listener. unbind clears the activity's view
 * fields and these references, and may run only once.
 */
package com.calmeto.lamp.owner.project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class AddProjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddProjectActivity target;

  /**
   * Each field of this kind holds one view that got a click listener, so unbind can remove it. In
   * declaration order they are timezone, country, province, county, city, picture, add button,
   * right picture icon, location icon and back icon.
   */
  private View view2131296394;

  private View view2131296378;

  private View view2131296392;

  private View view2131296380;

  private View view2131296376;

  private View view2131296388;

  private View view2131296374;

  private View view2131296389;

  private View view2131296383;

  private View view2131297436;

  @UiThread
  public AddProjectActivity_ViewBinding(AddProjectActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectActivity_ViewBinding(final AddProjectActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if an id is missing or the view has another type, so
    // the layout must contain every one of these ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.projectNameEt = Utils.findRequiredViewAsType(source, R.id.add_project_name_et, "field 'projectNameEt'", EditText.class);
    target.projectIdEt = Utils.findRequiredViewAsType(source, R.id.add_project_id_et, "field 'projectIdEt'", EditText.class);
    // Views that are both fields and click targets are found once, cast, stored for unbind and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.add_project_timezone_tv, "field 'projectTimezoneTv' and method 'onClickListener'");
    target.projectTimezoneTv = Utils.castView(view, R.id.add_project_timezone_tv, "field 'projectTimezoneTv'", TextView.class);
    view2131296394 = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // double tap does not open two pickers or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_country_tv, "field 'projectCountryTv' and method 'getAreaClickListener'");
    target.projectCountryTv = Utils.castView(view, R.id.add_project_country_tv, "field 'projectCountryTv'", TextView.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_province_tv, "field 'projectProvinceTv' and method 'getAreaClickListener'");
    target.projectProvinceTv = Utils.castView(view, R.id.add_project_province_tv, "field 'projectProvinceTv'", TextView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_city_tv, "field 'projectCityTv' and method 'getAreaClickListener'");
    target.projectCityTv = Utils.castView(view, R.id.add_project_city_tv, "field 'projectCityTv'", TextView.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_picture_iv, "field 'projectPictureIv' and method 'onClickListener'");
    target.projectPictureIv = Utils.castView(view, R.id.add_project_picture_iv, "field 'projectPictureIv'", ImageView.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.projectAddressEt = Utils.findRequiredViewAsType(source, R.id.add_project_location_tv, "field 'projectAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_project_county_tv, "field 'countyEt' and method 'getAreaClickListener'");
    target.countyEt = Utils.castView(view, R.id.add_project_county_tv, "field 'countyEt'", TextView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_btn, "field 'addProjectBtn' and method 'onClickListener'");
    target.addProjectBtn = Utils.castView(view, R.id.add_project_btn, "field 'addProjectBtn'", Button.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // These three views are only click targets and not activity fields, so they are found without
    // a cast.
    view = Utils.findRequiredView(source, R.id.add_project_picture_right_iv, "method 'onClickListener'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_location_iv, "method 'onClickListener'");
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Must run at most once. Afterwards the activity's view fields are null, so any later code that
   * touches them fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddProjectActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.projectNameEt = null;
    target.projectIdEt = null;
    target.projectTimezoneTv = null;
    target.projectCountryTv = null;
    target.projectProvinceTv = null;
    target.projectCityTv = null;
    target.projectPictureIv = null;
    target.projectAddressEt = null;
    target.countyEt = null;
    target.addProjectBtn = null;

    // Each listener is detached before its reference is dropped, because the view cannot be
    // reached once the field is null.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
