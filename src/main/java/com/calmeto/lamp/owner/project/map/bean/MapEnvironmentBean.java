/*
 * Read-only deserialized record for one environment monitor on the map. It extends BaseMapListBean
 * with the device's identifiers, status code, signal, readings and coordinates. Readings arrive as
 * strings, so any numeric use needs parsing by the caller.
 */
package com.calmeto.lamp.owner.project.map.bean;

/**
 * 地图上的一个环境监测设备（gisMonitors 列表项）；坐标为 WGS84
 */
public class MapEnvironmentBean extends BaseMapListBean {
    private int id;
    //设备编号
    private String monitorNo;
    private String moduleId;
    //状态：0 在线，1 离线，2 预警，3 告警
    private int status;
    private int signal;
    private int projectId;
    //环境辐射值
    private String radiation;
    //累计辐射量
    private String dayRadiation;
    //平面温度
    private String planeTemperature;
    /**
     * Stored as doubles, unlike MarkerBean, which keeps coordinates as strings. The class comment
     * marks them as WGS84, while ClusterItem positions are GCJ-02, so they need conversion before
     * being used as cluster positions.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept exactly as received; nothing here parses or formats it.
     */
    private String updateTime;

    public int getId() {
        return id;
    }

    public String getMonitorNo() {
        return monitorNo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getStatus() {
        return status;
    }

    public int getSignal() {
        return signal;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getRadiation() {
        return radiation;
    }

    public String getDayRadiation() {
        return dayRadiation;
    }

    public String getPlaneTemperature() {
        return planeTemperature;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
