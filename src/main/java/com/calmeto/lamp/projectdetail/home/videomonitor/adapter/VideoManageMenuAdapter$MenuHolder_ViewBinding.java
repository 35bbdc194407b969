/*
 * Fills a MenuHolder's name text and delete icon from its row view, and clears both again on
 * unbind. The constructor finds each view by id and type through ButterKnife's Utils, which throws
 * if a view is missing or has the wrong class. unbind may run only once, because a second call
 * finds the target already null and throws.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class VideoManageMenuAdapter$MenuHolder_ViewBinding implements Unbinder {
  private VideoManageMenuAdapter.MenuHolder target;

  @UiThread
  public VideoManageMenuAdapter$MenuHolder_ViewBinding(
      VideoManageMenuAdapter.MenuHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when this lookup fails.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.selected_menu_name_tv, "field 'itemName'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.selected_menu_delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManageMenuAdapter.MenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.deleteIv = null;
  }
}
