/*
 * Parcelable holder for one map location, with its coordinates, title, ID, two address strings and
 * device type, so it can be passed between Android components. writeToParcel and the Parcel
 * constructor move the same seven fields in the same order, and CREATOR is the entry point Android
 * uses to rebuild instances.
 */
package com.calmeto.lamp.projectdetail.home;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable {
    public double longitude;
    public double latitude;
    public String title;
    public int id;
    /**
     * Address of the location itself, kept apart from the marker text in snippet.
     */
    public String address; // location地址
    public String snippet; // marker地址
    public int deviceType;

    public LocationBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (longitude, latitude, title, id, address,
     * snippet, deviceType); adding or reordering a field without changing both sides corrupts
     * every field after it.
     */
    protected LocationBean(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        title = in.readString();
        id = in.readInt();
        address = in.readString();
        snippet = in.readString();
        deviceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(title);
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeString(snippet);
        dest.writeInt(deviceType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its exact name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Parcelable.Creator<LocationBean> CREATOR = new Parcelable.Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };
}
