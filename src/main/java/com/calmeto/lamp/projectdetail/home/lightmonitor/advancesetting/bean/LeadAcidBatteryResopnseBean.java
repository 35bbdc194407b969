/*
 * Holds the response fields specific to lead-acid batteries on top of the shared base fields.
 * Every added field is private and has no setter or constructor, so this class never assigns them
 * itself, and each one reads null until it is populated by other means, such as reflection.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

public class LeadAcidBatteryResopnseBean extends BatterySettingResponseBean {

    /**
     * Unlike the shared base fields, these are reachable only through the getters below and cannot
     * be changed through this class's methods.
     */
    private String overVoltage;
    private String chargingLimitVoltage; //充电电压上限
    private String constChargingVoltage; // 均充充电电压
    private String improveAndLiChargingVoltage; //升充充电电压
    private String improveChargeReturnVoltage; //升充返回电压

    private String constChargingTime; //均充充电时长
    private String improveChargingTime; //提升充电时长
    /**
     * The only field here with no getter, so this class gives no way to read it back.
     */
    private String floatAndLiChargingReturnVoltage;
    private String constChargingGap; //均充间隔
    private String ceoTemperComp; //ceo温度补偿

    public String getOverVoltage() {
        return overVoltage;
    }

    public String getChargingLimitVoltage() {
        return chargingLimitVoltage;
    }

    public String getConstChargingVoltage() {
        return constChargingVoltage;
    }

    public String getImproveAndLiChargingVoltage() {
        return improveAndLiChargingVoltage;
    }

    public String getImproveChargeReturnVoltage() {
        return improveChargeReturnVoltage;
    }

    public String getConstChargingTime() {
        return constChargingTime;
    }

    public String getImproveChargingTime() {
        return improveChargingTime;
    }

    public String getConstChargingGap() {
        return constChargingGap;
    }

    public String getCeoTemperComp() {
        return ceoTemperComp;
    }
}
