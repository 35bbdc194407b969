/*
 * Carries a location picked on a map, made of latitude, longitude, address, and optionally
 * country, city and district, between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same six fields in the same order, and CREATOR is how Android rebuilds
 * it.
 */
package com.calmeto.lamp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图选点结果：经纬度与地址
 */
public class AddressBean implements Parcelable {

    private double latitude;
    private double longitude;
    private String address;
    /**
     * Country, city and district have setters but no getters here, and they are kept only so they
     * travel through the parcel.
     */
    private String country;
    private String city;
    private String district;

    public AddressBean() {
    }

    /**
     * Country, city and district stay null with this constructor unless set afterwards.
     */
    public AddressBean(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * The read order must match writeToParcel exactly: two doubles, then four strings. Reordering
     * either side would scramble the fields.
     */
    protected AddressBean(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
        country = in.readString();
        city = in.readString();
        district = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as latitude, longitude, address, country, city, district, mirroring
        // the Parcel constructor.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(district);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
