/*
 * Represents one lamp entry that Gson can fill from JSON and that Android can carry in a Parcel.
 * Three fields take their JSON key from @SerializedName: JSON "id", "loadActivePower" and
 * "batteryTemperature" land in lightId, loadPower and batteryTemp. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores no field
 * names and each read consumes the next written value. Several fields have getters but no setters,
 * so they are only filled by reflection or by a parcel.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LightBean implements Parcelable {

    private int alarmType;
    @SerializedName("id")
    private int lightId;
    private String lampNo;
    private String moduleId;
    private String lightName;
    private String lastUpdateTime;
    private String pvPower;
    private String pvVoltage;
    private String batteryChargingStatus;
    private int chargingStatus;
    private String batteryVoltage;
    private String signal;
    private int loadStatus;
    @SerializedName("loadActivePower")
    private String loadPower;
    private String loadBrightness;
    @SerializedName("batteryTemperature")
    private String batteryTemp;
    private boolean isSelect;
    private String longitude;
    private String latitude;
    private boolean dataFlag;
    private int status;

    /**
     * Leaves every field at its Java default (0, false or null) until it is filled by setters, by
     * reflection or by a parcel.
     */
    public LightBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving one line on either side
     * would shift every later value, for example reading a string where an int was written. Each
     * boolean comes back from a single byte, and any non-zero byte means true.
     */
    protected LightBean(Parcel in) {
        lightName = in.readString();
        lightId = in.readInt();
        lampNo = in.readString();
        moduleId = in.readString();
        lastUpdateTime = in.readString();
        pvPower = in.readString();
        pvVoltage = in.readString();
        batteryChargingStatus = in.readString();
        chargingStatus = in.readInt();
        batteryVoltage = in.readString();
        signal = in.readString();
        loadStatus = in.readInt();
        loadPower = in.readString();
        loadBrightness = in.readString();
        batteryTemp = in.readString();
        isSelect = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        dataFlag = in.readByte() != 0;
        status = in.readInt();
    }

    public String getLightName() {
        return lightName;
    }

    public int getLightId() {
        return lightId;
    }

    public String getLampNo() {
        return lampNo;
    }

    /**
     * Null becomes "" here. getPvVoltage and getSignal use "0" instead, and the remaining getters
     * pass null through.
     */
    public String getModuleId() {
        if (moduleId == null) {
            return "";
        }
        return moduleId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPvPower() {
        return pvPower;
    }

    public String getPvVoltage() {
        if (pvVoltage == null) {
            return "0";
        }
        return pvVoltage;
    }

    public String getBatteryChargingStatus() {
        return batteryChargingStatus;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public String getSignal() {
        if (signal == null) {
            return "0";
        }
        return signal;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public String getLoadPower() {
        return loadPower;
    }

    public String getLoadBrightness() {
        return loadBrightness;
    }

    public String getBatteryTemp() {
        return batteryTemp;
    }

    public void setBatteryTemp(String batteryTemp) {
        this.batteryTemp = batteryTemp;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public boolean isDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(boolean dataFlag) {
        this.dataFlag = dataFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLightId(int lightId) {
        this.lightId = lightId;
    }

    public void setLampNo(String lampNo) {
        this.lampNo = lampNo;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Writes in the same order the Parcel constructor reads, and the flags argument is not used.
     * Booleans are written as one byte, 1 for true and 0 for false, which matches the != 0 test on
     * the reading side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lightName);
        parcel.writeInt(lightId);
        parcel.writeString(lampNo);
        parcel.writeString(moduleId);
        parcel.writeString(lastUpdateTime);
        parcel.writeString(pvPower);
        parcel.writeString(pvVoltage);
        parcel.writeString(batteryChargingStatus);
        parcel.writeInt(chargingStatus);
        parcel.writeString(batteryVoltage);
        parcel.writeString(signal);
        parcel.writeInt(loadStatus);
        parcel.writeString(loadPower);
        parcel.writeString(loadBrightness);
        parcel.writeString(batteryTemp);
        parcel.writeByte(isSelect ? (byte) 1 : (byte) 0);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeByte(dataFlag ? (byte) 1 : (byte) 0);
        parcel.writeInt(status);
    }

    /**
     * Returns 0, meaning the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR when rebuilding a LightBean from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every entry null.
     */
    public static final Creator<LightBean> CREATOR = new Creator<LightBean>() {
        @Override
        public LightBean createFromParcel(Parcel in) {
            return new LightBean(in);
        }

        @Override
        public LightBean[] newArray(int size) {
            return new LightBean[size];
        }
    };


}
