/*
 * Connects the views of the admin load and PV row layout to the fields of a
 * DetailAdminShowViewHolder. The constructor, reached through ButterKnife.bind in the holder,
 * looks up fourteen views by id under the row root and casts each one to TextView or ImageView.
 * unbind may run once; it forgets the holder and sets the same fields back to null.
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

public class LightDetailParamAdapter$DetailAdminShowViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind checks it to tell whether the
   * bindings are still live.
   */
  private LightDetailParamAdapter.DetailAdminShowViewHolder target;

  @UiThread
  public LightDetailParamAdapter$DetailAdminShowViewHolder_ViewBinding(
      LightDetailParamAdapter.DetailAdminShowViewHolder target, View source) {
    this.target = target;

    // Some ids, such as detail_item_title_tv, are shared with the other row layouts. Each holder's
    // layout must contain every id it asks for, or construction throws IllegalStateException.
    target.itemImageIv = Utils.findRequiredViewAsType(source, R.id.item_type_iv, "field 'itemImageIv'", ImageView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.detail_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemStatusTv = Utils.findRequiredViewAsType(source, R.id.detail_item_status_tv, "field 'itemStatusTv'", TextView.class);
    // The three value fields map to item_current_tv, item_voltage_tv and item_power_tv in that
    // order; the adapter decides what text each one receives.
    target.paramValue1 = Utils.findRequiredViewAsType(source, R.id.item_current_tv, "field 'paramValue1'", TextView.class);
    target.paramValue2 = Utils.findRequiredViewAsType(source, R.id.item_voltage_tv, "field 'paramValue2'", TextView.class);
    target.paramValue3 = Utils.findRequiredViewAsType(source, R.id.item_power_tv, "field 'paramValue3'", TextView.class);
    target.paramTitle3 = Utils.findRequiredViewAsType(source, R.id.item_power_title_tv, "field 'paramTitle3'", TextView.class);
    target.adminNightTimeIv = Utils.findRequiredViewAsType(source, R.id.admin_item_night_time_iv, "field 'adminNightTimeIv'", ImageView.class);
    target.adminNightTimeTv = Utils.findRequiredViewAsType(source, R.id.admin_item_night_time_tv, "field 'adminNightTimeTv'", TextView.class);
    target.adminLightTimeIv = Utils.findRequiredViewAsType(source, R.id.admin_item_light_time_iv, "field 'adminLightTimeIv'", ImageView.class);
    target.adminLightTimeTv = Utils.findRequiredViewAsType(source, R.id.admin_item_light_time_tv, "field 'adminLightTimeTv'", TextView.class);
    target.paramTitle1 = Utils.findRequiredViewAsType(source, R.id.item_current_title_tv, "field 'paramTitle1'", TextView.class);
    target.paramTitle2 = Utils.findRequiredViewAsType(source, R.id.item_voltage_title_tv, "field 'paramTitle2'", TextView.class);
    // helpWidthIv takes the view with id admin_item_night_bg_time_iv; the adapter hides it for the
    // load row and the PV row.
    target.helpWidthIv = Utils.findRequiredViewAsType(source, R.id.admin_item_night_bg_time_iv, "field 'helpWidthIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightDetailParamAdapter.DetailAdminShowViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageIv = null;
    target.itemTitleTv = null;
    target.itemStatusTv = null;
    target.paramValue1 = null;
    target.paramValue2 = null;
    target.paramValue3 = null;
    target.paramTitle3 = null;
    target.adminNightTimeIv = null;
    target.adminNightTimeTv = null;
    target.adminLightTimeIv = null;
    target.adminLightTimeTv = null;
    target.paramTitle1 = null;
    target.paramTitle2 = null;
    target.helpWidthIv = null;
  }
}
