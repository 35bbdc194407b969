/*
 * Binds the GMap fragment's menu button to a field and sends clicks on the menu and location
 * buttons to the fragment's onClickListener. unbind clears the field, detaches both listeners and
 * throws if the bindings are already cleared.
 */
package com.calmeto.lamp.owner.project.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GMapFragment_ViewBinding implements Unbinder {
  private GMapFragment target;

  private View menuFabView;

  private View locationFabView;

  @UiThread
  public GMapFragment_ViewBinding(final GMapFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.map_menu_fab, "field 'menuFab' and method 'onClickListener'");
    target.menuFab = Utils.castView(view, R.id.map_menu_fab, "field 'menuFab'", FloatingActionButton.class);
    menuFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The location button has a listener but no field, so only this class keeps a reference to it
    // for unbind.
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
    GMapFragment target = this.target;
    // target becomes null on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only menuFab is a field on this fragment, so it is the only one nulled.
    target.menuFab = null;

    menuFabView.setOnClickListener(null);
    menuFabView = null;
    locationFabView.setOnClickListener(null);
    locationFabView = null;
  }
}
