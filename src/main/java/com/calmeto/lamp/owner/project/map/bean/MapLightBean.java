/*
 * Describes one light as an item in a map list, with its location, project, connection and
 * electrical readings. Extending the empty BaseMapListBean lets lists of different map item kinds
 * share one element type. Coordinates are doubles and read as 0.0 when never set, which places the
 * light at latitude 0, longitude 0 rather than failing. Status-like values are plain ints, and
 * electrical readings are strings kept exactly as set, with no parsing or range check.
 */
package com.calmeto.lamp.owner.project.map.bean;

public class MapLightBean extends BaseMapListBean {

    /**
     * An int here, unlike the string brightness in LightMarkerParamBean.
     */
    private int brightness;
    private String chargingStatus;
    /**
     * Reads false when never set.
     */
    private boolean dataFlag;
    private int id;
    private String lampNo;
    private double latitude;
    private String loadCurrent;
    private String loadPower;
    /**
     * loadStatus, signal and status are raw ints with no named constants here, so their meaning
     * comes from whoever fills the bean; each reads 0 when unset.
     */
    private int loadStatus;
    private String loadVoltage;
    private double longitude;
    /**
     * Kept as text, so leading zeros or letters in the id are preserved.
     */
    private String moduleId;
    private int projectId;
    private String projectName;
    private int signal;
    //设备状态
    private int status;
    /**
     * Held as a string, not parsed into a date; comparing two values compares text.
     */
    private String updateTime;
    //保护信息
    private String warmMsg;

    /**
     * Battery and solar panel readings, stored as text like the load values above.
     */
    private String batteryVoltage;
    private String pvVoltage;
    private String pvPower;


    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public String getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(String chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public boolean isDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(boolean dataFlag) {
        this.dataFlag = dataFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLampNo() {
        return lampNo;
    }

    public void setLampNo(String lampNo) {
        this.lampNo = lampNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLoadCurrent() {
        return loadCurrent;
    }

    public void setLoadCurrent(String loadCurrent) {
        this.loadCurrent = loadCurrent;
    }

    public String getLoadPower() {
        return loadPower;
    }

    public void setLoadPower(String loadPower) {
        this.loadPower = loadPower;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getLoadVoltage() {
        return loadVoltage;
    }

    public void setLoadVoltage(String loadVoltage) {
        this.loadVoltage = loadVoltage;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWarmMsg() {
        return warmMsg;
    }

    public void setWarmMsg(String warmMsg) {
        this.warmMsg = warmMsg;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getPvVoltage() {
        return pvVoltage;
    }

    public void setPvVoltage(String pvVoltage) {
        this.pvVoltage = pvVoltage;
    }

    public String getPvPower() {
        return pvPower;
    }

    public void setPvPower(String pvPower) {
        this.pvPower = pvPower;
    }
}
