/*
 * Extends the shared lamp fields with daily durations (night, load and charging) and battery
 * statistics (voltage and temperature extremes, charged and discharged amounts), all stored as
 * strings. Every getter here replaces null with a zero reading in display form and returns stored
 * values unchanged. Times become "00:00", voltages "0.0V", temperatures "0℃" and amounts "0AH".
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public class LightComplexDataBean extends LightBasicInfoBean {

    private String nightTime;
    private String loadTime;
    private String chargingTime;
    /**
     * 以下为电池参数
     */
    private String maxVoltage;
    private String maxTemperature;
    private String minVoltage;
    private String minxTemperature;
    private String chargingAmount;
    private String disChargingAmount;

    /**
     * Only null triggers the "00:00" fallback, so a stored "0" is returned as "0".
     * AdminParamBean.getNightTime differs here, because it also maps "0" to "00:00".
     */
    public String getNightTime() {
        if (nightTime == null) {
            return "00:00";
        }
        return nightTime;
    }

    public void setNightTime(String nightTime) {
        this.nightTime = nightTime;
    }

    public String getLoadTime() {
        if (loadTime == null) {
            return "00:00";
        }
        return loadTime;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public String getChargingTime() {
        if (chargingTime == null) {
            return "00:00";
        }
        return chargingTime;
    }

    public void setChargingTime(String chargingTime) {
        this.chargingTime = chargingTime;
    }

    /**
     * Voltage fallbacks use one decimal place, so an unset maximum reads "0.0V", the same as
     * getMinVoltage below.
     */
    public String getMaxVoltage() {
        if (maxVoltage == null) {
            return "0.0V";
        }
        return maxVoltage;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public String getMaxTemperature() {
        if (maxTemperature == null) {
            return "0℃";
        }
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getMinVoltage() {
        if (minVoltage == null) {
            return "0.0V";
        }
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    /**
     * Same "0℃" fallback as getMaxTemperature. A stored value is returned as given, with no unit
     * added.
     */
    public String getMinxTemperature() {
        if (minxTemperature == null) {
            return "0℃";
        }
        return minxTemperature;
    }

    public void setMinxTemperature(String minxTemperature) {
        this.minxTemperature = minxTemperature;
    }

    /**
     * Amounts fall back to "0AH", with no decimal places, in the same form as
     * getDisChargingAmount.
     */
    public String getChargingAmount() {
        if (chargingAmount == null) {
            return "0AH";
        }
        return chargingAmount;
    }

    public void setChargingAmount(String chargingAmount) {
        this.chargingAmount = chargingAmount;
    }

    public String getDisChargingAmount() {
        if (disChargingAmount == null) {
            return "0AH";
        }
        return disChargingAmount;
    }

    public void setDisChargingAmount(String disChargingAmount) {
        this.disChargingAmount = disChargingAmount;
    }
}
