/*
 * Connects a fragment's refresh layout and scrollable panel fields to views found under a given
 * root, then clears them again. The constructor fills both fields and fails if either id is
 * missing or has another view type; unbind nulls them and may run only once.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.kelin.scrollablepanel.library.ScrollablePanel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LightDetailDataFragment_ViewBinding implements Unbinder {
  private LightDetailDataFragment target;

  @UiThread
  public LightDetailDataFragment_ViewBinding(LightDetailDataFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollablePanel = Utils.findRequiredViewAsType(source, R.id.scrollable_panel, "field 'scrollablePanel'", ScrollablePanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightDetailDataFragment target = this.target;
    // A second unbind throws here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.scrollablePanel = null;
  }
}
