/*
 * Carries the details shown for one light's map marker, adding project, light identity,
 * brightness, load, solar panel, battery and alarm values to what MarkerBean holds. Every value
 * except lightId is kept as text exactly as it was set, so number formatting and units are up to
 * the caller. Unset strings read as null, and an unset lightId reads as 0.
 */
package com.calmeto.lamp.owner.project.map.bean;

public class LightMarkerParamBean extends MarkerBean {
    //项目名称
    private String projectName;
    //灯Id
    private int lightId;
    //灯编号
    private String lightNo;
    //项目产品数量
    private String deviceCount;
    //具体亮度值
    private String brightness;
    //负载功率
    private String  loadPower;
    //负载电流
    private String  loadCurrent;

    //负载电压

    private String loadVoltage;
    //太阳能板电压
    private String pvVoltage;
    //蓄电池电压
    private String  batteryVoltage;
    //太阳能板功率
    private String pvPower;
    //报警状态
    private String alarmStatus;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getLightId() {
        return lightId;
    }

    public void setLightId(int lightId) {
        this.lightId = lightId;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(String deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getLoadPower() {
        return loadPower;
    }

    public void setLoadPower(String loadPower) {
        this.loadPower = loadPower;
    }

    public String getLoadCurrent() {
        return loadCurrent;
    }

    public void setLoadCurrent(String loadCurrent) {
        this.loadCurrent = loadCurrent;
    }

    public String getLoadVoltage() {
        return loadVoltage;
    }

    public void setLoadVoltage(String loadVoltage) {
        this.loadVoltage = loadVoltage;
    }

    public String getPvVoltage() {
        return pvVoltage;
    }

    public void setPvVoltage(String pvVoltage) {
        this.pvVoltage = pvVoltage;
    }


    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getPvPower() {
        return pvPower;
    }

    public void setPvPower(String pvPower) {
        this.pvPower = pvPower;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getLightNo() {
        return lightNo;
    }

    public void setLightNo(String lightNo) {
        this.lightNo = lightNo;
    }
}
