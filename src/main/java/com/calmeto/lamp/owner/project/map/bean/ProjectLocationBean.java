/*
 * Holds a project's map location, name and device count. It can be passed between Android
 * components inside a Parcel. Coordinates are stored as strings and parsed on each read.
 */
package com.calmeto.lamp.owner.project.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectLocationBean implements Parcelable {
    
    /**
     * deviceCount : 0
     * id : 2536
     * latitude : 37.33233141
     * longitude : -122.0312186
     * name : name2536
     */

    private int deviceCount;
    private int id;
    private String latitude;
    private String longitude;
    private String name;

    public ProjectLocationBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: deviceCount, id,
     * latitude, longitude, name. Changing one order without the other mixes up the values.
     */
    protected ProjectLocationBean(Parcel in) {
        deviceCount = in.readInt();
        id = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        name = in.readString();
    }

    public static final Creator<ProjectLocationBean> CREATOR = new Creator<ProjectLocationBean>() {
        @Override
        public ProjectLocationBean createFromParcel(Parcel in) {
            return new ProjectLocationBean(in);
        }

        @Override
        public ProjectLocationBean[] newArray(int size) {
            return new ProjectLocationBean[size];
        }
    };

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        // Null gives 0; a non-numeric string makes Double.parseDouble throw NumberFormatException.
        // For example, "-33.5" reads as -33.5.
        return latitude == null ? 0:Double.parseDouble(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude == null ? 0:Double.parseDouble(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        // A missing name falls back to the id as text, so id 42 with no name reads as "42".
        return name == null ? String.valueOf(id) : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceCount);
        dest.writeInt(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(name);
    }
}
