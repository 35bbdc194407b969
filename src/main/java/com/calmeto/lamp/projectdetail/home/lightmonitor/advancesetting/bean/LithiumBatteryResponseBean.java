/*
 * Adds the lithium-specific fields to the shared settings. floatAndLiChargingReturnVoltage is
 * public, while improveAndLiChargingVoltage is private with a getter only.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

public class LithiumBatteryResponseBean extends BatterySettingResponseBean {

    public String floatAndLiChargingReturnVoltage;
    private String improveAndLiChargingVoltage; //升充充电电压

    public String getImproveAndLiChargingVoltage() {
        return improveAndLiChargingVoltage;
    }
}
