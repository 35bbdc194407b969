/*
 * Holds a timezone's title and id and lets them travel in a Parcel, for example inside an Intent
 * or Bundle.
 */
package com.calmeto.lamp.owner.project;

import android.os.Parcel;
import android.os.Parcelable;

public class TimezoneBean implements Parcelable {
    /**
     * Used by the platform to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<TimezoneBean> CREATOR = new Creator<TimezoneBean>() {
        @Override
        public TimezoneBean createFromParcel(Parcel source) {
            return new TimezoneBean(source);
        }

        @Override
        public TimezoneBean[] newArray(int size) {
            return new TimezoneBean[size];
        }
    };
    public String title;
    public String id;

    public TimezoneBean(String title, String id) {
        this.title = title;
        this.id = id;
    }

    /**
     * Reads title, then id, matching the order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    protected TimezoneBean(Parcel in) {
        this.title = in.readString();
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.id);
    }
}
