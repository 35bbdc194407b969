/*
 * Carries one project's details, including its name, icon path, location hierarchy with ids,
 * coordinates, time zone and remark, as filled by Gson from JSON, and moves them between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel transfer the same fields in
 * the same order. Most text getters replace null with an empty string, the coordinate getters with
 * "0.0", and getImageUrl prefixes the stored icon path with a fixed host.
 */
package com.calmeto.lamp.projectdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProjectMessageBean implements Parcelable {

    private String sn;
    private String name;
    public String weather;
    /**
     * Filled from the JSON key icon; getImageUrl adds the host, getOriginalImageUrl returns the
     * value unchanged.
     */
    @SerializedName(value = "icon")
    private String imageUrl;
    /**
     * Filled from the JSON key id; stays 0 when the key is absent.
     */
    @SerializedName(value = "id")
    private int projectId;

    private String timezone;
    private String country;
    private int countryId;
    private String province;
    private int provinceId;
    private String city;
    private int cityId;
    /**
     * The JSON keys area and areaId fill the district name and id.
     */
    @SerializedName(value = "area")
    private String district;
    @SerializedName(value = "areaId")
    private int districtId;
    private String address;
    private int queryTime;
    private long createTime; // 创建时间
    /**
     * Filled from the JSON key note.
     */
    @SerializedName(value = "note")
    private String remark;
    /**
     * Kept as strings; both getters return "0.0" when null, so parsing them as numbers gives 0.0
     * instead of failing.
     */
    private String latitude;
    private String longitude;

    /**
     * Reads must follow writeToParcel field by field.
     */
    protected ProjectMessageBean(Parcel in) {
        // readString returns null for a string written as null, so missing text fields survive the
        // round trip.
        sn = in.readString();
        name = in.readString();
        weather = in.readString();
        imageUrl = in.readString();
        projectId = in.readInt();
        timezone = in.readString();
        country = in.readString();
        countryId = in.readInt();
        province = in.readString();
        provinceId = in.readInt();
        city = in.readString();
        cityId = in.readInt();
        district = in.readString();
        districtId = in.readInt();
        address = in.readString();
        queryTime = in.readInt();
        createTime = in.readLong();
        remark = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must sit at the same position as its read in the constructor; adding or
        // moving a field on one side only shifts every later value.
        dest.writeString(sn);
        dest.writeString(name);
        dest.writeString(weather);
        dest.writeString(imageUrl);
        dest.writeInt(projectId);
        dest.writeString(timezone);
        dest.writeString(country);
        dest.writeInt(countryId);
        dest.writeString(province);
        dest.writeInt(provinceId);
        dest.writeString(city);
        dest.writeInt(cityId);
        dest.writeString(district);
        dest.writeInt(districtId);
        dest.writeString(address);
        dest.writeInt(queryTime);
        dest.writeLong(createTime);
        dest.writeString(remark);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, for example when the
     * activity reads the bean with getParcelableExtra.
     */
    public static final Creator<ProjectMessageBean> CREATOR = new Creator<ProjectMessageBean>() {
        @Override
        public ProjectMessageBean createFromParcel(Parcel in) {
            return new ProjectMessageBean(in);
        }

        @Override
        public ProjectMessageBean[] newArray(int size) {
            return new ProjectMessageBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getWeather() {
        return weather;
    }

    public String getImageUrl() {
        // No separator is added, so a stored path of /a.png yields the host followed by /a.png; a
        // null path stays null instead of becoming the bare host.
        return imageUrl == null ? null : "http://images.example" + imageUrl;
    }

    public String getOriginalImageUrl() {
        return imageUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getCountry() {
        // These location getters return an empty string for null, so callers can join them into an
        // address without null checks.
        return country == null ? "" : country;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public int getQueryTime() {
        return queryTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Also returns an empty string when sn is null.
     */
    public String getSn() {
        return sn == null ? "" : sn;
    }

    public int getDistrictId() {
        return districtId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * Only the numeric ids and coordinates have setters; the text fields are set by Gson or the
     * Parcel constructor.
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getLatitude() {
        return latitude == null ? "0.0" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude == null ? "0.0" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
