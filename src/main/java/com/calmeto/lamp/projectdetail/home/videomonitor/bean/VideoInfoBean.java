/*
 * Plain holder for one camera's details. Every field has only a getter except accessToken, which
 * has only a setter, so it can be stored here but not read back through this class.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.bean;

/**
 * 摄像机信息（GET api/auth/app/camera?id=）：名称、PN、所属路灯/分组/项目、位置，以及登录摄像机云的账号、密码和设备序列号。
 * accessToken 由摄像机云登录后填入。
 */
public class VideoInfoBean {
    private String cameraNo;
    private String moduleId;
    private String deviceSn;
    private String usr;
    private String pwd;
    /**
     * Lamp, group and project are each identified by an int id alongside a text name or number.
     */
    private int lampId;
    private String lampNo;
    private int groupId;
    private String groupName;
    private int projectId;
    private String projectName;
    /**
     * Coordinates are kept as strings rather than numbers.
     */
    private String latitude;
    private String longitude;
    private String accessToken;

    public String getCameraNo() {
        return cameraNo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getUsr() {
        return usr;
    }

    public String getPwd() {
        return pwd;
    }

    public int getLampId() {
        return lampId;
    }

    public String getLampNo() {
        return lampNo;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
