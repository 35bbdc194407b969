/*
 * Carries a full battery parameter set as strings, with a getter and setter for each of its 31
 * fields. It is the value that BatteryValueBean wraps. It holds every field of the lead-acid and
 * lithium response beans plus some that neither of them has.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

/**
 * @description 电池参数
 */
public class BatteryParamBean {

    /**
     * Each field is a raw string with no parsing, range check or default. A field never set reads
     * back null, and a numeric value keeps whatever text form it arrived in.
     */
    private String batteryType;
    /**
     * This field and the constant, improve and float charging fields below also appear in
     * LeadAcidBatteryResopnseBean, which exposes them through getters only.
     */
    private String chargingLimitVoltage;
    /**
     * This field, dischargeCutoffSoc, dischargeLimitVoltage and stopChargingCurrent have no
     * counterpart in either response bean, so a response bean cannot supply their values.
     */
    private String chargingCutoffSoc;
    private String dischargeCutoffSoc;
    private String dischargeLimitVoltage;
    private String constChargingVoltage;
    private String constChargingTime;
    /**
     * This field and floatAndLiChargingReturnVoltage are the only charging fields present in both
     * LeadAcidBatteryResopnseBean and LithiumBatteryResponseBean.
     */
    private String improveAndLiChargingVoltage;
    private String improveChargingTime;
    private String floatAndLiChargingReturnVoltage;
    private String stopChargingCurrent;
    private String ceoTemperComp;
    /**
     * The four temperature limits match fields of BatterySettingResponseBean, as do sysVoltage,
     * lightCtrlVoltage and the over-discharge start and return voltages, so every battery type
     * shares them.
     */
    private String minChargingTemper;
    private String maxChargingTemper;
    private String minDischargeTemper;
    private String maxDischargeTemper;
    /**
     * The heating start and stop thresholds exist only in this class and in no response bean.
     */
    private String heatStartTemper;
    private String heatStopTemper;
    private String overVoltage;
    private String overDischargeVoltage;
    /**
     * overDischargeDelayTime, underVoltage and lightCtrlDelayTime have no counterpart in any
     * response bean.
     */
    private String overDischargeDelayTime;
    private String overDischargeReturnVoltage;
    private String underVoltage;
    private String sysVoltage;
    private String lightCtrlVoltage;
    private String lightCtrlDelayTime;
    private String constChargingGap;
    /**
     * gridSwitchVoltage and dcLoadWorkMode exist only here, as does templateName below, which
     * names a saved parameter set rather than a battery setting.
     */
    private String gridSwitchVoltage;
    private String dcLoadWorkMode;
    private String templateName;
    /**
     * Declared last, but it matches the improveChargeReturnVoltage field of
     * LeadAcidBatteryResopnseBean.
     */
    private String improveChargeReturnVoltage;

    /**
     * The accessors are ordered by name rather than by field, with templateName placed last. Each
     * one reads or writes its field directly and has no side effect.
     */
    public String getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }

    public String getCeoTemperComp() {
        return ceoTemperComp;
    }

    public void setCeoTemperComp(String ceoTemperComp) {
        this.ceoTemperComp = ceoTemperComp;
    }

    public String getChargingCutoffSoc() {
        return chargingCutoffSoc;
    }

    public void setChargingCutoffSoc(String chargingCutoffSoc) {
        this.chargingCutoffSoc = chargingCutoffSoc;
    }

    public String getChargingLimitVoltage() {
        return chargingLimitVoltage;
    }

    public void setChargingLimitVoltage(String chargingLimitVoltage) {
        this.chargingLimitVoltage = chargingLimitVoltage;
    }

    public String getConstChargingGap() {
        return constChargingGap;
    }

    public void setConstChargingGap(String constChargingGap) {
        this.constChargingGap = constChargingGap;
    }

    public String getConstChargingTime() {
        return constChargingTime;
    }

    public void setConstChargingTime(String constChargingTime) {
        this.constChargingTime = constChargingTime;
    }

    public String getConstChargingVoltage() {
        return constChargingVoltage;
    }

    public void setConstChargingVoltage(String constChargingVoltage) {
        this.constChargingVoltage = constChargingVoltage;
    }

    public String getDcLoadWorkMode() {
        return dcLoadWorkMode;
    }

    public void setDcLoadWorkMode(String dcLoadWorkMode) {
        this.dcLoadWorkMode = dcLoadWorkMode;
    }

    public String getDischargeCutoffSoc() {
        return dischargeCutoffSoc;
    }

    public void setDischargeCutoffSoc(String dischargeCutoffSoc) {
        this.dischargeCutoffSoc = dischargeCutoffSoc;
    }

    public String getDischargeLimitVoltage() {
        return dischargeLimitVoltage;
    }

    public void setDischargeLimitVoltage(String dischargeLimitVoltage) {
        this.dischargeLimitVoltage = dischargeLimitVoltage;
    }

    public String getFloatAndLiChargingReturnVoltage() {
        return floatAndLiChargingReturnVoltage;
    }

    public void setFloatAndLiChargingReturnVoltage(String floatAndLiChargingReturnVoltage) {
        this.floatAndLiChargingReturnVoltage = floatAndLiChargingReturnVoltage;
    }

    public String getGridSwitchVoltage() {
        return gridSwitchVoltage;
    }

    public void setGridSwitchVoltage(String gridSwitchVoltage) {
        this.gridSwitchVoltage = gridSwitchVoltage;
    }

    public String getHeatStartTemper() {
        return heatStartTemper;
    }

    public void setHeatStartTemper(String heatStartTemper) {
        this.heatStartTemper = heatStartTemper;
    }

    public String getHeatStopTemper() {
        return heatStopTemper;
    }

    public void setHeatStopTemper(String heatStopTemper) {
        this.heatStopTemper = heatStopTemper;
    }

    public String getImproveAndLiChargingVoltage() {
        return improveAndLiChargingVoltage;
    }

    public void setImproveAndLiChargingVoltage(String improveAndLiChargingVoltage) {
        this.improveAndLiChargingVoltage = improveAndLiChargingVoltage;
    }

    public String getImproveChargeReturnVoltage() {
        return improveChargeReturnVoltage;
    }

    public void setImproveChargeReturnVoltage(String improveChargeReturnVoltage) {
        this.improveChargeReturnVoltage = improveChargeReturnVoltage;
    }

    public String getImproveChargingTime() {
        return improveChargingTime;
    }

    public void setImproveChargingTime(String improveChargingTime) {
        this.improveChargingTime = improveChargingTime;
    }

    public String getLightCtrlDelayTime() {
        return lightCtrlDelayTime;
    }

    public void setLightCtrlDelayTime(String lightCtrlDelayTime) {
        this.lightCtrlDelayTime = lightCtrlDelayTime;
    }

    public String getLightCtrlVoltage() {
        return lightCtrlVoltage;
    }

    public void setLightCtrlVoltage(String lightCtrlVoltage) {
        this.lightCtrlVoltage = lightCtrlVoltage;
    }

    public String getMaxChargingTemper() {
        return maxChargingTemper;
    }

    public void setMaxChargingTemper(String maxChargingTemper) {
        this.maxChargingTemper = maxChargingTemper;
    }

    public String getMaxDischargeTemper() {
        return maxDischargeTemper;
    }

    public void setMaxDischargeTemper(String maxDischargeTemper) {
        this.maxDischargeTemper = maxDischargeTemper;
    }

    public String getMinChargingTemper() {
        return minChargingTemper;
    }

    public void setMinChargingTemper(String minChargingTemper) {
        this.minChargingTemper = minChargingTemper;
    }

    public String getMinDischargeTemper() {
        return minDischargeTemper;
    }

    public void setMinDischargeTemper(String minDischargeTemper) {
        this.minDischargeTemper = minDischargeTemper;
    }

    public String getOverDischargeDelayTime() {
        return overDischargeDelayTime;
    }

    public void setOverDischargeDelayTime(String overDischargeDelayTime) {
        this.overDischargeDelayTime = overDischargeDelayTime;
    }

    public String getOverDischargeReturnVoltage() {
        return overDischargeReturnVoltage;
    }

    public void setOverDischargeReturnVoltage(String overDischargeReturnVoltage) {
        this.overDischargeReturnVoltage = overDischargeReturnVoltage;
    }

    public String getOverDischargeVoltage() {
        return overDischargeVoltage;
    }

    public void setOverDischargeVoltage(String overDischargeVoltage) {
        this.overDischargeVoltage = overDischargeVoltage;
    }

    public String getOverVoltage() {
        return overVoltage;
    }

    public void setOverVoltage(String overVoltage) {
        this.overVoltage = overVoltage;
    }

    public String getStopChargingCurrent() {
        return stopChargingCurrent;
    }

    public void setStopChargingCurrent(String stopChargingCurrent) {
        this.stopChargingCurrent = stopChargingCurrent;
    }

    public String getSysVoltage() {
        return sysVoltage;
    }

    public void setSysVoltage(String sysVoltage) {
        this.sysVoltage = sysVoltage;
    }

    public String getUnderVoltage() {
        return underVoltage;
    }

    public void setUnderVoltage(String underVoltage) {
        this.underVoltage = underVoltage;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

}
