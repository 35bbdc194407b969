/*
 * Binds the AMap fragment's map view and menu button to its fields, and sends clicks on the menu
 * and location buttons to the fragment's onClickListener. Views with listeners are kept here so
 * unbind can detach them after clearing the fields; a second unbind throws.
 */
package com.calmeto.lamp.owner.project.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.lamp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AMapFragment_ViewBinding implements Unbinder {
  private AMapFragment target;

  private View menuFabView;

  private View locationFabView;

  @UiThread
  public AMapFragment_ViewBinding(final AMapFragment target, View source) {
    this.target = target;

    View view;
    // The map view gets a field only, no listener, so no reference to it is kept here.
    target.aMapView = Utils.findRequiredViewAsType(source, R.id.amap_view, "field 'aMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.map_menu_fab, "field 'menuFab' and method 'onClickListener'");
    target.menuFab = Utils.castView(view, R.id.map_menu_fab, "field 'menuFab'", FloatingActionButton.class);
    menuFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The location button has a listener but no field on the fragment, so this binding's reference
    // is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.map_location_fab, "method 'onClickListener'");
    locationFabView = view;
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
    AMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind call fails at the null check.
    this.target = null;

    target.aMapView = null;
    target.menuFab = null;

    // Removing the listeners keeps the buttons from calling the fragment once it is unbound.
    menuFabView.setOnClickListener(null);
    menuFabView = null;
    locationFabView.setOnClickListener(null);
    locationFabView = null;
  }
}
