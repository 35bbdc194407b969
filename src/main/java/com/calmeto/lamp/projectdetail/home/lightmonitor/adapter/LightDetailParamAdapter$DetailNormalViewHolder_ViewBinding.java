/*
 * Fills the eight view fields of a DetailNormalViewHolder from its row layout and clears them on
 * unbind. The holder's constructor triggers this through ButterKnife.bind. Each lookup throws if
 * the id is missing or names a view of another type, and unbind throws if it is called a second
 * time.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class LightDetailParamAdapter$DetailNormalViewHolder_ViewBinding implements Unbinder {
  private LightDetailParamAdapter.DetailNormalViewHolder target;

  @UiThread
  public LightDetailParamAdapter$DetailNormalViewHolder_ViewBinding(
      LightDetailParamAdapter.DetailNormalViewHolder target, View source) {
    this.target = target;

    // The image field is bound to the id detail_item_image_tv and cast to ImageView, so that id
    // must name an ImageView in the layout.
    target.itemImageIv = Utils.findRequiredViewAsType(source, R.id.detail_item_image_tv, "field 'itemImageIv'", ImageView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.detail_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemStatusTv = Utils.findRequiredViewAsType(source, R.id.detail_item_status_tv, "field 'itemStatusTv'", TextView.class);
    target.itemCurrentTv = Utils.findRequiredViewAsType(source, R.id.item_current_tv, "field 'itemCurrentTv'", TextView.class);
    target.itemVoltageTv = Utils.findRequiredViewAsType(source, R.id.item_voltage_tv, "field 'itemVoltageTv'", TextView.class);
    target.itemPowerTv = Utils.findRequiredViewAsType(source, R.id.item_power_tv, "field 'itemPowerTv'", TextView.class);
    // itemCurrentTitle takes the view with id item_voltage_title_tv; the adapter changes its text
    // only for the first two rows.
    target.itemCurrentTitle = Utils.findRequiredViewAsType(source, R.id.item_voltage_title_tv, "field 'itemCurrentTitle'", TextView.class);
    target.powerTitleTv = Utils.findRequiredViewAsType(source, R.id.item_power_title_tv, "field 'powerTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightDetailParamAdapter.DetailNormalViewHolder target = this.target;
    // A null target here means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageIv = null;
    target.itemTitleTv = null;
    target.itemStatusTv = null;
    target.itemCurrentTv = null;
    target.itemVoltageTv = null;
    target.itemPowerTv = null;
    target.itemCurrentTitle = null;
    target.powerTitleTv = null;
  }
}
