/*
 * Wires each view of a battery row layout into the matching field of a
 * DetailAdminBatteryShowViewHolder, and later clears those fields again. ButterKnife.bind, called
 * from the holder's constructor, finds this class by its name and runs its constructor. That
 * constructor looks up seventeen views by resource id under the given root and stores them on the
 * holder. unbind may run at most once: it drops the stored holder reference first, then nulls
 * every field the constructor set, so the views can be released along with the holder's item view.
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

public class LightDetailParamAdapter$DetailAdminBatteryShowViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set from construction until unbind, and null
   * afterwards marks the bindings as cleared.
   */
  private LightDetailParamAdapter.DetailAdminBatteryShowViewHolder target;

  /**
   * Must run on the main thread, as the annotation declares; target is stored first so that unbind
   * can later reach the same holder.
   */
  @UiThread
  public LightDetailParamAdapter$DetailAdminBatteryShowViewHolder_ViewBinding(
      LightDetailParamAdapter.DetailAdminBatteryShowViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType searches below source for the id and casts the view to the given
    // class, throwing IllegalStateException if the view is absent or of another type; the quoted
    // text names the field in that error message.
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.detail_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemStatusTv = Utils.findRequiredViewAsType(source, R.id.detail_item_status_tv, "field 'itemStatusTv'", TextView.class);
    target.itemCurrentTv = Utils.findRequiredViewAsType(source, R.id.item_current_tv, "field 'itemCurrentTv'", TextView.class);
    target.itemRatedVoltageTv = Utils.findRequiredViewAsType(source, R.id.item_rated_voltage_tv, "field 'itemRatedVoltageTv'", TextView.class);
    // The field name and the id differ here: itemControllerCurrentTv takes the view with id
    // item_power_tv, so search by id when tracing which view a field points at.
    target.itemControllerCurrentTv = Utils.findRequiredViewAsType(source, R.id.item_power_tv, "field 'itemControllerCurrentTv'", TextView.class);
    target.itemBatteryCapacityIv = Utils.findRequiredViewAsType(source, R.id.item_battery_capacity_iv, "field 'itemBatteryCapacityIv'", ImageView.class);
    target.itemMaxVoltageTv = Utils.findRequiredViewAsType(source, R.id.item_max_voltage_tv, "field 'itemMaxVoltageTv'", TextView.class);
    target.itemVoltageTv = Utils.findRequiredViewAsType(source, R.id.item_voltage_tv, "field 'itemVoltageTv'", TextView.class);
    target.itemMinVoltageTv = Utils.findRequiredViewAsType(source, R.id.item_min_voltage_tv, "field 'itemMinVoltageTv'", TextView.class);
    target.itemThermometerCapacityIv = Utils.findRequiredViewAsType(source, R.id.item_thermometer_capacity_iv, "field 'itemThermometerCapacityIv'", ImageView.class);
    target.itemMaxTempTv = Utils.findRequiredViewAsType(source, R.id.item_max_temp_tv, "field 'itemMaxTempTv'", TextView.class);
    target.itemTempTv = Utils.findRequiredViewAsType(source, R.id.item_temp_tv, "field 'itemTempTv'", TextView.class);
    target.itemMinTempTv = Utils.findRequiredViewAsType(source, R.id.item_min_temp_tv, "field 'itemMinTempTv'", TextView.class);
    target.itemCurrentChargeIv = Utils.findRequiredViewAsType(source, R.id.item_current_charge_iv, "field 'itemCurrentChargeIv'", ImageView.class);
    target.itemCurrentDischargeIv = Utils.findRequiredViewAsType(source, R.id.item_current_discharge_iv, "field 'itemCurrentDischargeIv'", ImageView.class);
    target.itemCurrentChargeTv = Utils.findRequiredViewAsType(source, R.id.item_current_charge_tv, "field 'itemCurrentChargeTv'", TextView.class);
    target.itemCurrentDischargeTv = Utils.findRequiredViewAsType(source, R.id.item_current_discharge_tv, "field 'itemCurrentDischargeTv'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires, so that the fields
   * listed here still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LightDetailParamAdapter.DetailAdminBatteryShowViewHolder target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemStatusTv = null;
    target.itemCurrentTv = null;
    target.itemRatedVoltageTv = null;
    target.itemControllerCurrentTv = null;
    target.itemBatteryCapacityIv = null;
    target.itemMaxVoltageTv = null;
    target.itemVoltageTv = null;
    target.itemMinVoltageTv = null;
    target.itemThermometerCapacityIv = null;
    target.itemMaxTempTv = null;
    target.itemTempTv = null;
    target.itemMinTempTv = null;
    target.itemCurrentChargeIv = null;
    target.itemCurrentDischargeIv = null;
    target.itemCurrentChargeTv = null;
    target.itemCurrentDischargeTv = null;
  }
}
