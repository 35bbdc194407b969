package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

/**
 * The data of an add/edit reply with code 6 (the PN is in use): where the device that holds the PN
 * is, by project, group and lamp No.
 */
public class AddDeviceErrorBean {

    private String projectName;
    private String groupName;
    private String lampNo;

    public String getProjectName() {
        return projectName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLampNo() {
        return lampNo;
    }
}
