/*
 * Binds the map view of BaseAMapFragment from its inflated layout, and clears it again on unbind.
 */
package com.calmeto.lamp.owner.project.map.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.lamp.R;

public class BaseAMapFragment_ViewBinding implements Unbinder {
  private BaseAMapFragment target;

  @UiThread
  public BaseAMapFragment_ViewBinding(BaseAMapFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks amap_view or if that view is not a MapView.
    target.aMapView = Utils.findRequiredViewAsType(source, R.id.amap_view, "field 'aMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAMapFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aMapView = null;
  }
}
