/*
 * Carries the shared state of one lamp: identity and grouping, project, coordinates, link and
 * status flags, and the solar panel, battery and load readings kept as strings. The class is
 * abstract yet declares no abstract methods, so instances exist only through subclasses such as
 * LightSimpleDataBean or LightComplexDataBean. Most string getters substitute a display default
 * for null. Identifiers and names become "", voltages "0.0V", currents "0.00A", powers "0.0W" and
 * temperature "0℃". chargingStatus, batteryStatus and warmMsg are returned raw and may be null.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public abstract class LightBasicInfoBean {

    /**
     * Primitive fields start at 0, false or 0.0 when never set, so an unset latitude or longitude
     * reads as 0.0, the same as a real zero coordinate.
     */
    private int brightness;
    private boolean dataFlag;
    private int groupId;
    private String groupName;
    private int id;
    private String lampNo;
    private double latitude;
    private int loadStatus;
    private double longitude;
    private String moduleId;
    private int projectId;
    private String projectName;
    private int protocolType;
    private int signal;
    private boolean simpleFlag;
    private int status;
    private String updateTime;
    private String pvVoltage;
    private String pvCurrent;
    private String pvPower;
    private String batteryVoltage;
    private String batteryTemperature;
    private String chargingStatus;
    private String loadVoltage;
    private String loadCurrent;
    private String loadPower;
    //蓄电池信息
    private String batteryCurrent;//电池电流
    private String networkType;
    /**
     * batteryStatus and isBattery are public, so code can change them without going through a
     * setter. isBattery has no getter or setter at all and is only reachable as a field.
     */
    public String batteryStatus;
    public boolean isBattery;
    private String warmMsg;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(boolean dataFlag) {
        this.dataFlag = dataFlag;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Null becomes "", so callers always receive a string. lampNo, moduleId, projectName,
     * updateTime and networkType follow the same rule.
     */
    public String getGroupName() {
        if (groupName == null) {
            return "";
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLampNo() {
        if (lampNo == null) {
            return "";
        }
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

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getModuleId() {
        if (moduleId == null) {
            return "";
        }
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        if (projectName == null) {
            return "";
        }
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public boolean isSimpleFlag() {
        return simpleFlag;
    }

    public void setSimpleFlag(boolean simpleFlag) {
        this.simpleFlag = simpleFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        if (updateTime == null) {
            return "";
        }
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A missing reading is replaced by a zero value that already carries its unit, such as "0.0V".
     * A stored value is returned exactly as set, with no unit added.
     */
    public String getPvVoltage() {
        if (pvVoltage == null) {
            return "0.0V";
        }
        return pvVoltage;
    }

    public void setPvVoltage(String pvVoltage) {
        this.pvVoltage = pvVoltage;
    }

    /**
     * Currents default to two decimals, "0.00A", whereas voltages and powers default to one.
     */
    public String getPvCurrent() {
        if (pvCurrent == null) {
            return "0.00A";
        }
        return pvCurrent;
    }

    public void setPvCurrent(String pvCurrent) {
        this.pvCurrent = pvCurrent;
    }

    public String getPvPower() {
        if (pvPower == null) {
            return "0.0W";
        }
        return pvPower;
    }

    public void setPvPower(String pvPower) {
        this.pvPower = pvPower;
    }

    public String getBatteryVoltage() {
        if (batteryVoltage == null) {
            return "0.0V";
        }
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    /**
     * The temperature default is "0℃", with no decimal places.
     */
    public String getBatteryTemperature() {
        if (batteryTemperature == null) {
            return "0℃";
        }
        return batteryTemperature;
    }

    public void setBatteryTemperature(String batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    /**
     * There is no fallback here, so a missing charging status comes back as null, unlike the
     * neighbouring reading getters.
     */
    public String getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(String chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public String getLoadVoltage() {
        if (loadVoltage == null) {
            return "0.0V";
        }
        return loadVoltage;
    }

    public void setLoadVoltage(String loadVoltage) {
        this.loadVoltage = loadVoltage;
    }

    public String getLoadCurrent() {
        if (loadCurrent == null) {
            return "0.00A";
        }
        return loadCurrent;
    }

    public void setLoadCurrent(String loadCurrent) {
        this.loadCurrent = loadCurrent;
    }

    public String getLoadPower() {
        if (loadPower == null) {
            return "0.0W";
        }
        return loadPower;
    }

    public void setLoadPower(String loadPower) {
        this.loadPower = loadPower;
    }

    /*蓄电池Begin*/
    public String getBatteryCurrent() {
        if (batteryCurrent == null) {
            return "0.00A";
        }
        return batteryCurrent;
    }

    public void setBatteryCurrent(String batteryCurrent) {
        this.batteryCurrent = batteryCurrent;
    }/*蓄电池end*/

    public String getNetworkType() {
        if (networkType == null) {
            return "";
        }
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Returns the public field as it stands, including null. The value may have been assigned
     * directly rather than through the setter below.
     */
    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * There is no fallback, so a missing warmMsg is returned as null.
     */
    public String getWarmMsg() {
        return warmMsg;
    }

    public void setWarmMsg(String warmMsg) {
        this.warmMsg = warmMsg;
    }
}
