/*
 * Connects AMapActivity's fields and click handling to the views of a layout through ButterKnife.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. Four views also get a debounced click listener that forwards to the activity's
 * onClickListener, and those views are kept in the view7f fields. unbind must run once after the
 * constructor: it nulls the activity's fields and detaches the listeners, and a second call
 * throws.
 */
package com.calmeto.lamp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.lamp.R;

public class AMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AMapActivity target;

  /**
   * These views are kept only so unbind can detach the click listeners attached to them. Each
   * listener holds a reference to the activity.
   */
  private View view7f0902a8;

  private View view7f0902ca;

  private View view7f0902db;

  private View view7f09049c;

  @UiThread
  public AMapActivity_ViewBinding(AMapActivity target) {
    // Binding against the window's decor view searches the whole activity hierarchy. It must run
    // after the activity has set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AMapActivity_ViewBinding(final AMapActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the named class. The
    // quoted text names the field in that error.
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.map_search_et, "field 'searchTv'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", RelativeLayout.class);
    target.mapSearchResultLv = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mapSearchResultLv'", ListView.class);
    // title_left_iv is both stored in leftIv and made clickable. One lookup serves both purposes,
    // and the raw view is then cast for the field.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'leftIv' and method 'onClickListener'");
    target.leftIv = Utils.castView(view, R.id.title_left_iv, "field 'leftIv'", ImageView.class);
    view7f09049c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.map_address_tv, "field 'addressTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.map_sure_tv, "field 'sureTv' and method 'onClickListener'");
    target.sureTv = Utils.castView(view, R.id.map_sure_tv, "field 'sureTv'", TextView.class);
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_cancel_tv, "field 'cancelTv' and method 'onClickListener'");
    target.cancelTv = Utils.castView(view, R.id.map_cancel_tv, "field 'cancelTv'", TextView.class);
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.map_collector_title_tv, "field 'locationTv'", TextView.class);
    // location_iv only gets a click listener; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClickListener'");
    view7f0902a8 = view;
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
    AMapActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.mMapView = null;
    target.mapLayout = null;
    target.mapSearchResultLv = null;
    target.leftIv = null;
    target.titleTv = null;
    target.addressTv = null;
    target.sureTv = null;
    target.cancelTv = null;
    target.locationTv = null;

    // Detaching the listeners matters because each anonymous listener captures the activity. A
    // view that outlives the activity would otherwise keep it in memory.
    view7f09049c.setOnClickListener(null);
    view7f09049c = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
  }
}
