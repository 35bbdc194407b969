/*
 * Describes one admin parameter row: up to three title/value pairs, a night text and time, a light
 * text and time, and a brightness, all kept private behind accessors. Only the night and light
 * getters replace missing data with display defaults. A private static builder puts rows of this
 * type in a list and then appends an AdminBatteryParamBean. That list therefore mixes
 * LightParamBean subclasses, so code that reads subclass fields has to check each element's type
 * or its isBattery flag.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

import java.util.ArrayList;
import java.util.List;

public class AdminParamBean extends LightParamBean {
    private String paramTitle1;
    private String paramTitle2;
    private String paramTitle3;
    private String paramValue1;
    private String paramValue2;
    private String paramValue3;
    private String nightText;
    private String nightTime;
    private String lightText;
    private String lightTime;
    private String lightBrightness;

    /**
     * The loop runs while i < paramName.length - 1, so with three names it only makes rows for i =
     * 0 and i = 1. Row 0 gets the first set of titles and texts and row 1 gets the else-branch
     * set, but both get the same values and times. The third name is never read because the
     * battery row is appended afterwards from AdminBatteryParamBean.initTestBean, giving three
     * entries in all. Neither row sets paramTitle3, paramValue3 or lightBrightness, so those stay
     * null.
     */
    private static List<LightParamBean> initTestData() {
        List<LightParamBean> list = new ArrayList<>();
        String[] paramName = {"路灯参数", "电池板信息", "蓄电池信息"};
        for (int i = 0; i < paramName.length - 1; i++) {
            AdminParamBean adminParamBean = new AdminParamBean();
            adminParamBean.paramName = paramName[i];
            adminParamBean.paramValue1 = String.valueOf(10.5);
            adminParamBean.paramValue2 = String.valueOf(10.5);
            if (i == 0) {
                adminParamBean.paramTitle1 = "路灯亮灯";
                adminParamBean.paramTitle2 = "路灯功率";
                adminParamBean.nightText = "夜晚长度";
                adminParamBean.lightText = "亮灯时间";
            } else {
                adminParamBean.nightText = "日照时间";
                adminParamBean.lightText = "充电时间";
                adminParamBean.paramTitle1 = "电压";
                adminParamBean.paramTitle2 = "功率";
            }
            adminParamBean.nightTime = String.valueOf("12h:40m");
            adminParamBean.lightTime = String.valueOf("10h:40m");
            list.add(adminParamBean);
        }
        list.add(AdminBatteryParamBean.initTestBean());
        return list;
    }

    public void setNightTime(String nightTime) {
        this.nightTime = nightTime;
    }

    public void setLightTime(String lightTime) {
        this.lightTime = lightTime;
    }

    public void setLightText(String lightText) {
        this.lightText = lightText;
    }

    public void setNightText(String nightText) {
        this.nightText = nightText;
    }

    public void setParamTitle1(String paramTitle1) {
        this.paramTitle1 = paramTitle1;
    }

    public void setParamTitle2(String paramTitle2) {
        this.paramTitle2 = paramTitle2;
    }

    public void setParamValue1(String paramValue1) {
        this.paramValue1 = paramValue1;
    }

    public void setParamValue2(String paramValue2) {
        this.paramValue2 = paramValue2;
    }

    /**
     * A missing value and the literal "0" both map to "00:00", so a zero duration shows in the
     * same form as a real time. Any other string, such as "12h:40m", is returned as stored.
     */
    public String getNightTime() {
        if (nightTime == null || nightTime.equals("0")) {
            return "00:00";
        }
        return nightTime;
    }

    public String getLightTime() {
        if (lightTime == null || lightTime.equals("0")) {
            return "00:00";
        }
        return lightTime;
    }

    /**
     * Returns an empty string instead of null. The title, value and brightness getters further
     * down have no such fallback and may return null.
     */
    public String getLightText() {
        if (lightText == null) {
            return "";
        }
        return lightText;
    }

    public String getNightText() {
        if (nightText == null) {
            return "";
        }
        return nightText;
    }

    public String getParamTitle1() {
        return paramTitle1;
    }

    public String getParamTitle2() {
        return paramTitle2;
    }

    public String getParamValue1() {
        return paramValue1;
    }

    public String getParamValue2() {
        return paramValue2;
    }

    public String getParamTitle3() {
        return paramTitle3;
    }

    public void setParamTitle3(String paramTitle3) {
        this.paramTitle3 = paramTitle3;
    }

    public String getParamValue3() {
        return paramValue3;
    }

    public void setParamValue3(String paramValue3) {
        this.paramValue3 = paramValue3;
    }

    public String getLightBrightness() {
        return lightBrightness;
    }

    public void setLightBrightness(String lightBrightness) {
        this.lightBrightness = lightBrightness;
    }
}
