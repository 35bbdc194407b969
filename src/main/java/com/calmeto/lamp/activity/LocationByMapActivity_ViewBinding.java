/*
 * Binds the map view field of LocationByMapActivity to the R.id.map view, and clears it again on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.calmeto.lamp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.lamp.R;

public class LocationByMapActivity_ViewBinding implements Unbinder {
  private LocationByMapActivity target;

  @UiThread
  public LocationByMapActivity_ViewBinding(LocationByMapActivity target) {
    // The window's decor view is the root searched for the id, so setContentView must have run
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationByMapActivity_ViewBinding(LocationByMapActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationByMapActivity target = this.target;
    // unbind works only once. A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
