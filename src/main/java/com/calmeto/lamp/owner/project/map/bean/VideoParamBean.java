/*
 * Mutable carrier of a camera's details, attached to its map marker: the camera's id and name, its
 * group and project, the lamp it is mounted on, an address, coordinates and update time. Every
 * field except updateTime has both a getter and a setter. Coordinates are strings here, unlike the
 * double fields of MapVideoBean.
 */
package com.calmeto.lamp.owner.project.map.bean;

/**
 * 摄像头标注物带的信息，点击信息窗口时转成 LightVideoBean 打开播放页
 */
public class VideoParamBean {
    /**
     * pn and moduleId are separate fields, and nothing here keeps them in step, so whoever fills
     * this bean decides what goes in each.
     */
    private String pn;
    /**
     * Field names differ from MapVideoBean's id and cameraNo, so the copying code, not the names,
     * decides which value lands here.
     */
    private int videoId;
    private String videoName;
    private int groupId;
    private String groupName;
    private String projectName;
    private int projectId;
    private String moduleId;
    private int lampId;
    /**
     * A name string beside the numeric lampId, where MapVideoBean has lampNo; the filling code
     * decides what it holds.
     */
    private String lampName;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Has no setter, so it stays null on an instance built through setters and is only non-null if
     * something writes fields directly, such as a deserializer.
     */
    private String updateTime;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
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

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getLampId() {
        return lampId;
    }

    public void setLampId(int lampId) {
        this.lampId = lampId;
    }

    public String getLampName() {
        return lampName;
    }

    public void setLampName(String lampName) {
        this.lampName = lampName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
