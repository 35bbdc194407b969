/*
 * Connects the views of one light card holder to its fields by id, and clears them again on
 * unbind. The constructor looks up each of the sixteen views in the source view.
 * findRequiredViewAsType throws if a view is missing or has the wrong class. unbind nulls the same
 * fields and may be called only once per binding.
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

public class LightViewPagerAdapter$LightPagerViewHolder_ViewBinding implements Unbinder {
  private LightViewPagerAdapter.LightPagerViewHolder target;

  @UiThread
  public LightViewPagerAdapter$LightPagerViewHolder_ViewBinding(
      LightViewPagerAdapter.LightPagerViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the field name only so that an error message can name the field; the id
    // and class are what select the view.
    target.lightIdTv = Utils.findRequiredViewAsType(source, R.id.light_id_tv, "field 'lightIdTv'", TextView.class);
    target.lightAlarmTypeTv = Utils.findRequiredViewAsType(source, R.id.light_alarm_type_tv, "field 'lightAlarmTypeTv'", TextView.class);
    target.lightStatusIv = Utils.findRequiredViewAsType(source, R.id.light_status_iv, "field 'lightStatusIv'", ImageView.class);
    target.lightNetworkStatusIv = Utils.findRequiredViewAsType(source, R.id.light_network_status_iv, "field 'lightNetworkStatusIv'", ImageView.class);
    target.lightRefreshIv = Utils.findRequiredViewAsType(source, R.id.light_refresh_iv, "field 'lightRefreshIv'", ImageView.class);
    target.lightChargePowerTv = Utils.findRequiredViewAsType(source, R.id.light_charge_power_tv, "field 'lightChargePowerTv'", TextView.class);
    target.lightChargeStatusTv = Utils.findRequiredViewAsType(source, R.id.light_charge_status_tv, "field 'lightChargeStatusTv'", TextView.class);
    target.lightVoltageTv = Utils.findRequiredViewAsType(source, R.id.light_voltage_tv, "field 'lightVoltageTv'", TextView.class);
    target.lightTemperatureTv = Utils.findRequiredViewAsType(source, R.id.light_temperature_tv, "field 'lightTemperatureTv'", TextView.class);
    target.lightPowerTv = Utils.findRequiredViewAsType(source, R.id.light_power_tv, "field 'lightPowerTv'", TextView.class);
    target.lightBatteryCapacityTv = Utils.findRequiredViewAsType(source, R.id.light_battery_capacity_tv, "field 'lightBatteryCapacityTv'", TextView.class);
    target.lightSnTv = Utils.findRequiredViewAsType(source, R.id.light_sn_tv, "field 'lightSnTv'", TextView.class);
    target.lightCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.light_create_time_tv, "field 'lightCreateTimeTv'", TextView.class);
    // The three status icons use the ids light_status_iv1 to light_status_iv3, mapped in order to
    // the PV, battery and light-load icons. lightStatusIv above uses the id light_status_iv, which
    // has no suffix.
    target.pvStatusIv = Utils.findRequiredViewAsType(source, R.id.light_status_iv1, "field 'pvStatusIv'", ImageView.class);
    target.batteryStatusIv = Utils.findRequiredViewAsType(source, R.id.light_status_iv2, "field 'batteryStatusIv'", ImageView.class);
    target.devLightStatusIv = Utils.findRequiredViewAsType(source, R.id.light_status_iv3, "field 'devLightStatusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightViewPagerAdapter.LightPagerViewHolder target = this.target;
    // target is set to null just below, so a second call to unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list has to match the constructor's list field for field, so that every reference set
    // there is also released here.
    target.lightIdTv = null;
    target.lightAlarmTypeTv = null;
    target.lightStatusIv = null;
    target.lightNetworkStatusIv = null;
    target.lightRefreshIv = null;
    target.lightChargePowerTv = null;
    target.lightChargeStatusTv = null;
    target.lightVoltageTv = null;
    target.lightTemperatureTv = null;
    target.lightPowerTv = null;
    target.lightBatteryCapacityTv = null;
    target.lightSnTv = null;
    target.lightCreateTimeTv = null;
    target.pvStatusIv = null;
    target.batteryStatusIv = null;
    target.devLightStatusIv = null;
  }
}
