/*
 * Links OwnerMainActivity's pager and tab fields to views found by id, and clears those fields on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails if a view is missing or has the wrong type.
 */
package com.calmeto.lamp.owner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.google.android.material.tabs.TabLayout;

public class OwnerMainActivity_ViewBinding implements Unbinder {
  private OwnerMainActivity target;

  @UiThread
  public OwnerMainActivity_ViewBinding(OwnerMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerMainActivity_ViewBinding(OwnerMainActivity target, View source) {
    this.target = target;

    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", ViewPager.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mainTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerMainActivity target = this.target;
    // Clearing target marks this binder as used, so a second unbind call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.mainTabLayout = null;
  }
}
