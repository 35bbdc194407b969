/*
 * Holds summary figures for one project, filled by Gson from the JSON keys named in the
 * SerializedName annotations, and turns raw readings into display strings. A converting getter
 * called with true runs its raw string through UnitConversionUtils, stores the returned unit in a
 * unit field and returns the number passed through Utils.decimalDeal with 1. The unit getters fall
 * back to Wh or W until that call has run, so a value getter must be called before its unit
 * getter. Lamp counts also yield percentages of installCount and a status array in fixed order.
 */
package com.calmeto.lamp.owner.home;

import com.calmeto.lamp.base.utils.UnitConversionUtils;
import com.calmeto.lamp.bean.Tv;
import com.calmeto.lamp.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDataBean {
    /**
     * Fallback units reported before any conversion has set a unit field.
     */
    private static final String UNIT_KWH = "Wh";
    private static final String UNIT_KW  = "W";

    @SerializedName("lampCount")
    private int    installCount;  // 灯具总数
    @SerializedName("lampUpCount")
    private int    lightOnCount;    // 开灯
    @SerializedName("lampDownCount")
    private int    lightOffCount;    // 关灯
    private int    warmCount;    // 故障数
    private int    offlineCount; // 离线数
    /**
     * Four of the five converting getters return this when their raw reading is null.
     */
    private String defaultValue    = "0.0";
    /**
     * 总电量
     */
    @SerializedName("energyTotal")
    private String dataEnergy;
    /**
     * The unit fields are written only by the converting getters through their private setters,
     * and until then their getters return the defaults above.
     */
    private String dataEnergyUnit;
    private String dataPowerUnit;
    /**
     * 耗电量
     */
    @SerializedName("usedEnergyTotal")
    private String totalUsedEnergy;
    private String totalUsedEnergyUnit;
    /**
     * 今日电量
     */
    @SerializedName("energyToday")
    private String todayEnergy;
    private String todayEnergyUnit;
    /**
     * 今日发电功率
     */
    @SerializedName("solarChargePower")
    private String todayPower;
    private String todayPowerUnit;

    /**
     * 今日耗电量
     */
    private String usedEnergyToday;
    /**
     * 在线设备数
     */
    private int    onlineCount;
    @SerializedName("name")
    private String                   projectName;
    /**
     * Holds the list Gson builds from solarChargePowerInfos, which is null when that key is
     * absent.
     */
    @SerializedName("solarChargePowerInfos")
    private List<Tv> list;


    String getTodayEnergy(boolean isUnitConversion) {
        if (isUnitConversion) {
            // info[0] carries the converted number and info[1] its unit, and both are read just
            // below.
            String[] info      = UnitConversionUtils.unitConversionForKw(this.todayEnergy, UnitConversionUtils.PowerUnitType.KWH);
            String   newUnit   = info[1];
            String   newPoewr = info[0];
            // getTodayEnergyUnit returns this stored unit, so the unit only matches the value
            // after this call.
            setTodayEnergyUnit(newUnit);
            // A null raw reading yields "0.0", and any other reading yields the converted number
            // passed to Utils.decimalDeal with 1.
            return todayEnergy == null ? defaultValue : Utils.decimalDeal(newPoewr, 1);

        }
        // Without conversion the raw string is returned as is, possibly null, and the unit field
        // is left untouched.
        return todayEnergy;
    }

    void setTodayEnergy(String todayEnergy) {
        this.todayEnergy = todayEnergy;
    }

    String getTodayEnergyUnit() {
        return todayEnergyUnit == null ? UNIT_KWH : todayEnergyUnit;
    }

    private void setTodayEnergyUnit(String todayEnergyUnit) {
        this.todayEnergyUnit = todayEnergyUnit;
    }

    String getTodayPower(boolean isUnitConversion) {
        if (isUnitConversion) {
            // Uses unitConversion with the KW type, whereas the energy getters call
            // unitConversionForKw with KWH.
            String[] info      = UnitConversionUtils.unitConversion(this.todayPower, UnitConversionUtils.PowerUnitType.KW);
            String   newUnit   = info[1];
            String   newPoewr = info[0];
            setTodayPowerUnit(newUnit);
            return todayPower == null ? defaultValue : Utils.decimalDeal(newPoewr, 1);

        }

        return todayPower;
    }

    void setTodayPower(String todayPower) {
        this.todayPower = todayPower;
    }

    String getTodayPowerUnit() {
        return todayPowerUnit == null ? UNIT_KW : todayPowerUnit;
    }

    private void setTodayPowerUnit(String todayPowerUnit) {
        this.todayPowerUnit = todayPowerUnit;
    }

    String getDataEnergy(boolean isUnitConversion) {
        if (isUnitConversion) {
            String[] info      = UnitConversionUtils.unitConversionForKw(this.dataEnergy, UnitConversionUtils.PowerUnitType.KWH);
            String   newUnit   = info[1];
            String   newPoewr = info[0];
            setDataEnergyUnit(newUnit);
            return dataEnergy == null ? defaultValue : Utils.decimalDeal(newPoewr, 1);

        }

        return dataEnergy;
    }

    public void setDataEnergy(String dataEnergy) {
        this.dataEnergy = dataEnergy;
    }

    String getDataEnergyUnit() {
        return dataEnergyUnit == null ? UNIT_KWH : dataEnergyUnit;
    }

    private void setDataEnergyUnit(String dataEnergyUnit) {
        this.dataEnergyUnit = dataEnergyUnit;
    }

    String getUsedEnergyToday(boolean isUnitConversion) {
        if (isUnitConversion) {
            String[] info      = UnitConversionUtils.unitConversionForKw(this.usedEnergyToday, UnitConversionUtils.PowerUnitType.KWH);
            String   newUnit   = info[1];
            String   newPoewr = info[0];
            // This unit goes into dataPowerUnit, so getDataPowerUnit is the getter that reports
            // it.
            setDataPowerUnit(newUnit);
            return usedEnergyToday == null ? defaultValue : Utils.decimalDeal(newPoewr, 1);

        }

        return usedEnergyToday;
    }

    String getTotalUsedEnergyUnit() {
        return totalUsedEnergyUnit == null ? UNIT_KWH : totalUsedEnergyUnit;
    }

    private void setTotalUsedEnergyUnit(String totalUsedEnergyUnit) {
        this.totalUsedEnergyUnit = totalUsedEnergyUnit;
    }

    void setUsedEnergyToday(String usedEnergyToday) {
        this.usedEnergyToday = usedEnergyToday;
    }

    String getDataPowerUnit() {
        return dataPowerUnit == null ? UNIT_KWH : dataPowerUnit;
    }

    private void setDataPowerUnit(String dataPowerUnit) {
        this.dataPowerUnit = dataPowerUnit;
    }


    int getInstallCount() {
        return installCount;
    }

    String getTotalUsedEnergy(boolean isUnitConversion) {
        if (isUnitConversion) {
            String[] info      = UnitConversionUtils.unitConversionForKw(this.totalUsedEnergy, UnitConversionUtils.PowerUnitType.KWH);
            String   newUnit   = info[1];
            String   newPoewr = info[0];
            setTotalUsedEnergyUnit(newUnit);

            return Utils.decimalDeal(newPoewr, 1);

        }

        return totalUsedEnergy;
    }

    void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    void setTotalUsedEnergy(String totalUsedEnergy) {
        this.totalUsedEnergy = totalUsedEnergy;
    }

    /**
     * Each percentage passes one count and installCount to Utils.getPercentage. For example, 30
     * lamps on out of 120 installed is the share 30/120, one quarter, in the string form that
     * helper produces.
     */
    String getLightOnPercent() {
        return Utils.getPercentage(lightOnCount, installCount);
    }

    String getLightOffPercent() {
        return Utils.getPercentage(lightOffCount, installCount);
    }

    String getOfflinePercent() {
        return Utils.getPercentage(offlineCount, installCount);
    }

    /**
     * The percentage named Default is computed from warmCount.
     */
    String getDefaultPercent() {
        return Utils.getPercentage(warmCount, installCount);
    }


    /**
     * 开灯个数
     */
    int getLightOnCount() {
        return lightOnCount;
    }

    /**
     * 关灯个数
     */
    int getLightOffCount() {
        return lightOffCount;
    }

    /**
     * 离线个数
     */
    int getOfflineCount() {
        return offlineCount;
    }

    /**
     * 故障个数
     */
    int getWarmCount() {
        return warmCount;
    }


    void setLightOnCount(int count) {
        lightOnCount = count;
    }

    void setLightOffCount(int count) {
        lightOffCount = count;
    }

    void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    void setWarmCount(int warmCount) {
        this.warmCount = warmCount;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    public List<Tv> getList() {
        return list;
    }

    public void setList(List<Tv> list) {
        this.list = list;
    }

    int getOnlineCount() {
        return onlineCount;
    }

    void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    /**
     * A new array is built on each call, with index 0 holding lightOnCount, 1 lightOffCount, 2
     * warmCount and 3 offlineCount. onlineCount is not included.
     */
    int[] getStatusArray() {
        return new int[]{lightOnCount, lightOffCount, warmCount, offlineCount};
    }


}
