/*
 * Holds camera counts by status, read by Gson from the cameraOfflineCount, cameraOnlineCount and
 * cameraTotalCount keys.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.bean;

import com.google.gson.annotations.SerializedName;

public class VideoStatusCountBean {

    @SerializedName("cameraOfflineCount")
    public int offlineCount;
    @SerializedName("cameraOnlineCount")
    public int onlineCount;
    @SerializedName("cameraTotalCount")
    public int totalCount;
}
