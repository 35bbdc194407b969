/*
 * Read-only deserialized record for one camera on the map. It extends BaseMapListBean with the
 * camera's project and group, the lamp it is mounted on, an address and coordinates. Its status
 * codes differ from MapEnvironmentBean's, with 2 meaning online here, so a status value means
 * different things depending on which bean it came from.
 */
package com.calmeto.lamp.owner.project.map.bean;

/**
 * 地图上的一个摄像头（gisCameras 列表项）；坐标为 WGS84
 */
public class MapVideoBean extends BaseMapListBean {
    private int id;
    //摄像头名称
    private String cameraNo;
    private String moduleId;
    //状态：2 在线，1 离线
    private int status;
    private int projectId;
    private String projectName;
    private int groupId;
    private String groupName;
    //所在路灯
    private int lampId;
    private String lampNo;
    private String address;
    /**
     * Numeric WGS84 coordinates. VideoParamBean holds latitude and longitude as strings, so
     * copying these across needs conversion.
     */
    private double latitude;
    private double longitude;
    private String updateTime;

    public int getId() {
        return id;
    }

    public String getCameraNo() {
        return cameraNo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getStatus() {
        return status;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getLampId() {
        return lampId;
    }

    public String getLampNo() {
        return lampNo;
    }

    public String getAddress() {
        return address;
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
