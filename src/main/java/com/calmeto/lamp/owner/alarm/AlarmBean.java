/*
 * Gson data object for one alarm record. The JSON keys cts, gts and id map onto endTime, startTime
 * and alarmId, and the other fields use their own names.
 */
package com.calmeto.lamp.owner.alarm;

import com.google.gson.annotations.SerializedName;

public class AlarmBean {
    @SerializedName("cts")
    public long endTime;
    public String errorType;
    public int deviceType;
    public int deviceId;
    public int projectId;
    public String lampNo;
    public String pn;
    public int groupId;
    public String groupName;
    public String projectName;
    @SerializedName("gts")
    public long startTime;
    public String latitude;
    public String longitude;
    public boolean handle;

    @SerializedName("id")
    public String alarmId;
}
