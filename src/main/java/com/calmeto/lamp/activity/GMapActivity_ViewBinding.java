/*
 * Connects GMapActivity's view fields and its click method to views in the layout, and undoes this
 * in unbind. The constructor finds each view by id, assigns the fields, and gives each of the five
 * clickable views a DebouncingOnClickListener that calls onClickListener. It keeps those views so
 * unbind can remove the listeners.
 */
package com.calmeto.lamp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class GMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private GMapActivity target;

  private View backIvClickView;
  private View searchEtClickView;
  private View sureTvClickView;
  private View cancelTvClickView;
  private View locationIvClickView;

  @UiThread
  public GMapActivity_ViewBinding(GMapActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GMapActivity_ViewBinding(final GMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_search_et, "field 'searchEt' and method 'onClickListener'");
    target.searchEt = Utils.castView(view, R.id.map_search_et, "field 'searchEt'", TextView.class);
    searchEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.map_address_tv, "field 'addressTv'", EditText.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.map_collector_title_tv, "field 'locationTv'", TextView.class);
    // The confirm, cancel and location views only take clicks and have no field.
    view = Utils.findRequiredView(source, R.id.map_sure_tv, "method 'onClickListener'");
    sureTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_cancel_tv, "method 'onClickListener'");
    cancelTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClickListener'");
    locationIvClickView = view;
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
    GMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.searchEt = null;
    target.addressTv = null;
    target.locationTv = null;

    // Removing each listener stops the views from still calling into the activity.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    searchEtClickView.setOnClickListener(null);
    searchEtClickView = null;
    sureTvClickView.setOnClickListener(null);
    sureTvClickView = null;
    cancelTvClickView.setOnClickListener(null);
    cancelTvClickView = null;
    locationIvClickView.setOnClickListener(null);
    locationIvClickView = null;
  }
}
