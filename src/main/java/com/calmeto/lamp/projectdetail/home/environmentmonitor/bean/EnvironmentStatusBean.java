/*
 * Holds monitor counts by status: offline, online, warm (mapped to alarm) and total, which Gson
 * fills from the monitor count keys.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.bean;

import com.google.gson.annotations.SerializedName;

public class EnvironmentStatusBean {

    @SerializedName(value = "monitorOfflineCount")
    public int offline;

    @SerializedName(value = "monitorOnlineCount")
    public int online;

    @SerializedName(value = "monitorWarmCount")
    public int alarm;

    @SerializedName(value = "monitorTotal")
    public int total;
}
