/*
 * Carries one camera record, read by Gson from JSON and passed between Android components as a
 * Parcelable. The JSON keys "id" and "cameraNo" fill videoId and videoName, and the other fields
 * use their own names. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, with lampId and groupId coming between groupName and latitude. Otherwise each later
 * value would be read into the wrong field. createTime takes no part in parcelling, so a copy
 * rebuilt from a parcel has it null.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LightVideoBean implements Parcelable {
    @SerializedName("id")
    private int videoId;
    @SerializedName("cameraNo")
    private String videoName;
    private String moduleId;
    private String lightName;
    private String projectName;
    private String groupName;
    private String latitude;
    private String longitude;
    private boolean isSelect;
    private int lampId;
    private int groupId;
    private int projectId;
    private String createTime;
    private String address;

    public LightVideoBean() {
    }


    /**
     * The fields are read in exactly the order writeToParcel writes them. Adding a field means
     * adding it at the same place in both methods.
     */
    protected LightVideoBean(Parcel in) {
        videoId = in.readInt();
        videoName = in.readString();
        moduleId = in.readString();
        lightName = in.readString();
        projectName = in.readString();
        groupName = in.readString();
        lampId = in.readInt();
        groupId = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        // A boolean is stored as one byte, 1 or 0. Any nonzero byte reads back as true.
        isSelect = in.readByte() != 0;
        projectId = in.readInt();
        address = in.readString();
    }

    /**
     * Android's Parcel API finds this static CREATOR field to rebuild instances and typed arrays.
     */
    public static final Creator<LightVideoBean> CREATOR = new Creator<LightVideoBean>() {
        @Override
        public LightVideoBean createFromParcel(Parcel in) {
            return new LightVideoBean(in);
        }

        @Override
        public LightVideoBean[] newArray(int size) {
            return new LightVideoBean[size];
        }
    };

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int lightId) {
        this.videoId = lightId;
    }

    public String getVideoName() {
        // A missing name becomes "", so callers can test for emptiness without a null check.
        return videoName == null ? "" : videoName;
    }

    public void setVideoName(String name) {
        this.videoName = name;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String version) {
        this.moduleId = version;
    }

    public String getLightName() {
        return lightName;
    }

    public void setLightName(String groupID) {
        this.lightName = groupID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getLampId() {
        return lampId;
    }

    public void setLampId(int lampId) {
        this.lampId = lampId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeString(videoName);
        dest.writeString(moduleId);
        dest.writeString(lightName);
        dest.writeString(projectName);
        dest.writeString(groupName);
        dest.writeInt(lampId);
        dest.writeInt(groupId);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // Written as a byte to match the readByte in the Parcel constructor.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(projectId);
        dest.writeString(address);
    }

    public String getAddress() {
        // Same rule as getVideoName: a null address is returned as "".
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
