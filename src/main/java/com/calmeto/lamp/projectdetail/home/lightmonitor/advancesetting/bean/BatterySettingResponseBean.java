/*
 * Holds the settings shared by every battery type as public string fields. The lead-acid and
 * lithium subclasses add their type-specific fields; being abstract, this class is never
 * instantiated itself.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

public abstract class BatterySettingResponseBean {
    public String batteryType; //电池类型
    public String sysVoltage; //系统电压
    public String maxChargingTemper; //充电最大温度
    public String minChargingTemper; //充电最小温度
    public String maxDischargeTemper; //放电最大温度
    public String minDischargeTemper; //放电最小温度
    public String lightCtrlVoltage; //光控电压
    public String overDischargeReturnVoltage; //过放恢复电压
    public String overDischargeVoltage; //过放起始电压
}
