/*
 * Holds one project as the server returns it and carries it between screens as a Parcelable. Gson
 * fills the fields, and @SerializedName maps server keys such as "id" and "warmCount" onto fields
 * with other names. Getters guard the private fields: location parts and creation time fall back
 * to empty text, coordinates fall back to "0.0", and the stored icon path is turned into a full
 * address. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.calmeto.lamp.owner.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmeto.lamp.base.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*项目信息*/
public class ProjectBean implements Parcelable {

    /*用户id*/
    public int userId;

    /*项目id*/
    @SerializedName("id")
    public int projectId;

    /*项目编号*/
    @SerializedName("no")
    public int projectNo;

    /*项目名称*/
    public String name;

    /*项目地址*/
    public String address;

    /*项目创建时间*/
    private String createTime;

    /*灯具总数*/
    @SerializedName("lampCount")
    public int lightTotalCount;

    /*报警数*/
    @SerializedName("warmCount")
    public int alarmCount;

    /*离线数*/
    @SerializedName("offlineCount")
    public int offlineCount;

    /*关灯数*/
    @SerializedName("lampDownCount")
    public int notLightCount;/*不开灯数*/

    private String country;/*国家*/

    private String province;/*省/直辖市*/

    private String city;/*市*/

    private String county;/*区*/

    /*项目图标*/
    @SerializedName("icon")
    private String iconUrl;

    /*纬度*/
    private String latitude;

    /*经度*/
    private String longitude;

    /**
     * initTestData creates instances through this constructor, and Gson can use it as well.
     */
    public ProjectBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or later values land in the wrong fields.
     */
    protected ProjectBean(Parcel in) {
        userId = in.readInt();
        projectId = in.readInt();
        projectNo = in.readInt();
        name = in.readString();
        address = in.readString();
        createTime = in.readString();
        lightTotalCount = in.readInt();
        alarmCount = in.readInt();
        offlineCount = in.readInt();
        notLightCount = in.readInt();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        iconUrl = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel in) {
            return new ProjectBean(in);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    public String getCountry() {
        // Null becomes empty text, so the adapter's joined address never contains "null".
        return country == null ? "" : country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county == null ? "" : county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCreateTime() {
        // The raw server value is stored, and it is reformatted through DateUtils.getDate only
        // when read.
        return createTime == null ? "" : DateUtils.getDate(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLatitude() {
        // A missing coordinate reads as "0.0" rather than null.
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

    public String getIconUrl() {
        // The stored value is only a path, so a host prefix is added when a path exists. Null
        // stays null, and the adapter then shows its default image.
        return iconUrl == null ? null : "http://app.service.example" + iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Builds eight sample projects, for i from 1 to 8; even values of i get one province and city,
     * odd values another. For i = 3 the counts are 13 devices, 6 alarms and 6 offline, while
     * notLightCount, county and the icon stay unset.
     */
    public static List<ProjectBean> initTestData(){
        List<ProjectBean> list = new ArrayList<ProjectBean>();
        for (int i = 1; i < 9; i++) {
            ProjectBean projectBean = new ProjectBean();
            projectBean.name = "项目" + i;
            projectBean.address = "广东省深圳市宝安区";
            projectBean.setCountry("中国");
            projectBean.setProvince(i%2 == 0 ? "广东省" : "江西省");
            projectBean.setCity(i%2 == 0 ? "深圳市" : "赣州市");
            // The field is set directly to a formatted date, bypassing the setter. getCreateTime
            // still passes this value through DateUtils.getDate when it is read.
            projectBean.createTime = DateUtils.getFormatDate(new Date(), "yyyy-MM-dd");
            projectBean.lightTotalCount = i + 10;
            projectBean.alarmCount = i + 3;
            projectBean.offlineCount = i + i;
            list.add(projectBean);
        }
        return list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so unset strings survive the
        // round trip.
        dest.writeInt(userId);
        dest.writeInt(projectId);
        dest.writeInt(projectNo);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(createTime);
        dest.writeInt(lightTotalCount);
        dest.writeInt(alarmCount);
        dest.writeInt(offlineCount);
        dest.writeInt(notLightCount);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(iconUrl);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
