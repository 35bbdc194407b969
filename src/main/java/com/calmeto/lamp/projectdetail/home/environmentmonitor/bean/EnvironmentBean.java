/*
 * Holds one environment monitor's readings along with its lamp and project context. Gson fills it
 * from the JSON keys named in @SerializedName, and it travels between Android components as a
 * Parcelable. Several getters replace null with a fixed default. writeToParcel and the Parcel
 * constructor move every field in one shared order, and CREATOR is how Android rebuilds an
 * instance from that parcel.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EnvironmentBean implements Parcelable {
    /**
     * Returned by several getters in place of a null string, so callers can show or compare the
     * value without checking for null.
     */
    private static final String DEFAULT_VALUE_STRING = "";
    /**
     * getSignalStatus turns this into the string "0" when no signal status was set.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * The JSON key moduleId fills this field, so the field can be renamed without affecting
     * parsing, but the annotation value must keep matching the JSON.
     */
    @SerializedName(value = "moduleId")
    private String mouldId;
    //辐照值
    @SerializedName("radiation")
    private String radiationValue;
    //当日辐照值
    @SerializedName("radiation_today")
    private String dayTotalRadiationValue;
    //面板温度
    @SerializedName("btemp")
    private String planeTemperature;
    /**
     * Has no annotation, so under Gson's default naming the JSON key is the field name itself, and
     * renaming the field changes which key it reads.
     */
    private String monitorNo;
    @SerializedName(value = "road_section")
    private String loadName;
    @SerializedName(value = "signal_status")
    private String signalStatus;

    @SerializedName("update_timestamp")
    private String updateTime;
    //风速
    @SerializedName(value = "wind_speed")
    private String windSpeed;
    @SerializedName(value = "rainfall")
    private String rainfall;
    //温度
    @SerializedName(value = "temp")
    private String temperature;
    //湿度
    private String humidity;
    /**
     * Unlike the other readings this is an int, so a missing status key leaves it at 0, and it is
     * parcelled with writeInt.
     */
    @SerializedName(value = "status")
    private int deviceStatus;
    //风向
    @SerializedName(value = "wind_direction")
    private String windDirection;

    private String latitude;

    private String longitude;

    //选择的状态，默认不选择
    private boolean isSelect;
    //#标识
    private int id;
    /**
     * The fields from projectName through address carry no annotation and are keyed by their own
     * names under Gson's default naming.
     */
    private String projectName;
    private String groupName;
    private String lampNo;
    private int lampId;
    private String address;  //地址

    /**
     * No-argument constructor, which Gson uses before writing the fields directly.
     */
    public EnvironmentBean() {

    }

    public String getRadiationValue() {
        return radiationValue;
    }

    public void setRadiationValue(String radiationValue) {
        this.radiationValue = radiationValue;
    }

    public String getDayTotalRadiationValue() {
        return dayTotalRadiationValue;
    }

    public void setDayTotalRadiationValue(String dayTotalRadiationValue) {
        this.dayTotalRadiationValue = dayTotalRadiationValue;
    }

    public String getPlaneTemperature() {
        return planeTemperature;
    }

    public void setPlaneTemperature(String planeTemperature) {
        this.planeTemperature = planeTemperature;
    }

    public String getMonitorNo() {
        return monitorNo == null ? DEFAULT_VALUE_STRING : monitorNo;
    }

    public void setMonitorNo(String monitorNo) {
        this.monitorNo = monitorNo;
    }

    public String getLoadName() {
        return loadName == null ? DEFAULT_VALUE_STRING : loadName;
    }

    public void setLoadName(String loadName) {
        this.loadName = loadName;
    }

    public String getSignalStatus() {
        // Returns the text "0" when unset: a JSON object without signal_status yields "0" rather
        // than null, while a present value passes through unchanged.
        return signalStatus == null ? String.valueOf(DEFAULT_VALUE) : signalStatus;
    }

    public void setSignalStatus(String signalStatus) {
        this.signalStatus = signalStatus;
    }

    public String getUpdateTime() {
        return updateTime == null ? DEFAULT_VALUE_STRING : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Like the other reading getters, this returns null when the JSON had no wind_speed, so
     * callers must check before using it.
     */
    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getRainfall() {
        return rainfall;
    }

    public void setRainfall(String rainfall) {
        this.rainfall = rainfall;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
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

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectName() {
        // Uses a literal empty string rather than DEFAULT_VALUE_STRING, with the same effect of
        // never returning null.
        return projectName == null ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMouldId() {
        return mouldId == null ? "" : mouldId;
    }

    public void setMouldId(String mouldId) {
        this.mouldId = mouldId;
    }


    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLampNo() {
        return lampNo;
    }

    public void setLampNo(String lampNo) {
        this.lampNo = lampNo;
    }

    public int getLampId() {
        return lampId;
    }

    public void setLampId(int lampId) {
        this.lampId = lampId;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. The Parcel has no field
     * names, so adding, removing or reordering a read on one side only shifts every later value.
     */
    protected EnvironmentBean(Parcel in) {
        id = in.readInt();
        projectName = in.readString();
        mouldId = in.readString();
        dayTotalRadiationValue = in.readString();
        monitorNo = in.readString();
        loadName = in.readString();
        signalStatus = in.readString();
        updateTime = in.readString();
        windSpeed = in.readString();
        rainfall = in.readString();
        temperature = in.readString();
        planeTemperature = in.readString();
        radiationValue = in.readString();
        humidity = in.readString();
        deviceStatus = in.readInt();
        windDirection = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        groupName = in.readString();
        lampNo = in.readString();
        lampId = in.readInt();
        // The boolean travels as a byte, and any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        isSelect = in.readByte() != 0;
        address = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format shared with the Parcel constructor, so a new field must be
        // added at the same position in both.
        dest.writeInt(id);
        // writeString accepts null and readString gives null back, so unset strings stay null
        // after the round trip, and the null-replacing getters still apply afterwards.
        dest.writeString(projectName);
        dest.writeString(mouldId);
        dest.writeString(dayTotalRadiationValue);
        dest.writeString(monitorNo);
        dest.writeString(loadName);
        dest.writeString(signalStatus);
        dest.writeString(updateTime);
        dest.writeString(windSpeed);
        dest.writeString(rainfall);
        dest.writeString(temperature);
        dest.writeString(planeTemperature);
        dest.writeString(radiationValue);
        dest.writeString(humidity);
        dest.writeInt(deviceStatus);
        dest.writeString(windDirection);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(groupName);
        dest.writeString(lampNo);
        dest.writeInt(lampId);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(address);
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor, and
     * newArray to create arrays of this type.
     */
    public static final Creator<EnvironmentBean> CREATOR = new Creator<EnvironmentBean>() {
        @Override
        public EnvironmentBean createFromParcel(Parcel in) {
            return new EnvironmentBean(in);
        }

        @Override
        public EnvironmentBean[] newArray(int size) {
            return new EnvironmentBean[size];
        }
    };
}
