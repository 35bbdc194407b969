/*
 * Carries the environment readings shown for one map marker, adding radiation, accumulated
 * radiation, plane temperature and address to what MarkerBean holds. All values are kept as text
 * exactly as set, with no parsing or unit handling, and they read as null until set.
 */
package com.calmeto.lamp.owner.project.map.bean;

public class EnvironmentMarkerParamBean extends MarkerBean{
    //环境辐射值
    private String radiation;
    //累计辐射量
    private String dayRadiation;
    //平面温度
    private String planeTemperature;
    //地址
    private String address;

    public String getRadiation() {
        return radiation;
    }

    public void setRadiation(String radiation) {
        this.radiation = radiation;
    }

    public String getDayRadiation() {
        return dayRadiation;
    }

    public void setDayRadiation(String dayRadiation) {
        this.dayRadiation = dayRadiation;
    }

    public String getPlaneTemperature() {
        return planeTemperature;
    }

    public void setPlaneTemperature(String planeTemperature) {
        this.planeTemperature = planeTemperature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
