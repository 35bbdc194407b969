/*
 * Mutable shared details for a device marker: id, number, module id, status, signal, project,
 * update time and coordinates. getName returns the device number, so a name and a number shown
 * side by side are identical. The coordinates have getters but no setters, so they stay null
 * unless a deserializer fills them.
 */
package com.calmeto.lamp.owner.project.map.bean;

/**
 * 地图设备标注物的公共信息（路灯、环境监测），聚合点里的单个设备带着它
 */
public class MarkerBean {
    //设备id
    private int id;
    //设备编号
    private String deviceNo;
    //模块号（PN）
    private String moduleId;
    //设备状态
    private int status;
    //信号强度
    private int signal;
    private int projectId;
    private String updateTime;
    private String latitude;
    private String longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * 设备名称即设备编号
     */
    public String getName() {
        return deviceNo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returned as text, so a caller needing a LatLng must parse it, and must handle null first
     * because nothing in this class sets it.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
