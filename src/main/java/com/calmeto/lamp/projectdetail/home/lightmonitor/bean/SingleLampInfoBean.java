/*
 * Holds the stored attributes of one lamp as a mutable bean. These cover battery, pole, fixture,
 * load and solar data, position, group and project membership, concentrator number and model,
 * signal strength, and creation and update times. Each field is reached only through its getter
 * and setter, with no validation or cross-field rule. Four getters put a fallback string in place
 * of null: getModuleId, getProjectName, getSignal and getProtocolType. Those four never return
 * null, while the other String getters can.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public class SingleLampInfoBean {
    /**
     * The numeric fields are primitives, so any value that was never set reads as 0 or 0.0, never
     * null.
     */
    private double batteryAh;//电池容量(AH)
    private String batteryType;//电池类型
    /**
     * Stored as a raw long with no conversion, so this getter and setter pair, like updateTime's,
     * keeps whatever unit the caller supplied.
     */
    private long createTime;//数据创建时间
    private int groupId;
    private String groupName;
    private int id;
    private double lampHeight;//灯高
    private double lampDiam;//灯杆直径
    private String lampMaterial;//灯杆材料
    private String lampNo;//单灯序号
    private String lampType;//路灯类型
    private double latitude;//纬度
    private String lightCategory;//灯具种类名称
    private double solarPower;
    private double loadPower;//灯瓦数
    private String loadType;//负载类型
    private double longitude;//经度
    private String moduleId;//集中器编号
    private int projectId;//项目id
    private String projectName;//项目全称
    private String signal;//信号强度
    private String solarPanelType;//光伏板类型
    private long updateTime;//更新时间
    private String protocolType;//集中器型号
    public double getBatteryAh() {
        return batteryAh;
    }
    public void setBatteryAh(double batteryAh) {
        this.batteryAh = batteryAh;
    }
    public String getBatteryType() {
        return batteryType;
    }
    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public int getGroupId() {
        return groupId;
    }
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
    public String getGroupName() {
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
    public double getLampHeight() {
        return lampHeight;
    }
    public void setLampHeight(double lampHeight) {
        this.lampHeight = lampHeight;
    }
    public String getLampMaterial() {
        return lampMaterial;
    }
    public void setLampMaterial(String lampMaterial) {
        this.lampMaterial = lampMaterial;
    }
    public String getLampNo() {
        return lampNo;
    }
    public void setLampNo(String lampNo) {
        this.lampNo = lampNo;
    }
    public String getLampType() {
        return lampType;
    }
    public void setLampType(String lampType) {
        this.lampType = lampType;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public String getLightCategory() {
        return lightCategory;
    }
    public void setLightCategory(String lightCategory) {
        this.lightCategory = lightCategory;
    }
    public double getLoadPower() {
        return loadPower;
    }
    public void setLoadPower(double loadPower) {
        this.loadPower = loadPower;
    }
    public String getLoadType() {
        return loadType;
    }
    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public String getModuleId() {
        // A null concentrator number reads as an empty string, so callers can test isEmpty()
        // without a null check; the field itself still holds null.
        return moduleId == null?"":moduleId;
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
        // A null project name reads as an empty string, so it can be shown or concatenated
        // directly.
        return projectName == null?"":projectName;
    }
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getSignal() {
        // A null signal strength reads as "0", so a lamp with no reported value looks the same as
        // one reporting zero, and Integer.parseInt on the result gives 0 instead of throwing.
        return signal == null?"0":signal;
    }
    public void setSignal(String signal) {
        this.signal = signal;
    }
    /**
     * Unlike getProtocolType, this returns the field as stored, so it may be null.
     */
    public String getSolarPanelType() {
        return solarPanelType;
    }
    public void setSolarPanelType(String solarPanelType) {
        this.solarPanelType = solarPanelType;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public String getProtocolType() {
        // A null concentrator model reads as "-1", so callers can spot an unset model by comparing
        // with "-1" rather than checking for null.
        return protocolType == null?"-1":protocolType;
    }
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }
    public double getSolarPower() {
        return solarPower;
    }
    public void setSolarPower(double solarPower) {
        this.solarPower = solarPower;
    }
    public double getLampDiam() {
        return lampDiam;
    }
    public void setLampDiam(double lampDiam) {
        this.lampDiam = lampDiam;
    }
}
