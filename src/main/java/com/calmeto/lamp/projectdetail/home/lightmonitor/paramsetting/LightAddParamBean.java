/*
 * Carries 27 load settings, all held as strings, with read-only getters. There are no setters or
 * constructor, so the fields stay null unless written by reflection. The fields fall into five
 * groups: general settings; five numbered periods, each with a time and sensor on and off powers;
 * one morning period with the same three parts; and four aiSocPower values.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

/**
 * 负载参数（路灯当前值或负载模板的值）。字段名即 load_param_default.json 中各行的 id，界面通过
 * Utils.getFiledsInfo 按 getter 反射读取，全部为字符串；未设置的时段为 null。
 */
public class LightAddParamBean {
    /**
     * The screen reads values through getters matched to the ids in load_param_default.json, so
     * field, getter and id names must stay in step; renaming any one breaks that match for its
     * row.
     */
    private String loadMode;
    private String aiPower;
    private String lightDelayTime;
    private String loadCurrent;
    private String sensorDelayTime;
    /**
     * Period 1 of five: its time, then the sensor on and off powers; periods 2 to 5 repeat this
     * pattern with the next suffix.
     */
    private String loadTime1;
    private String loadSensorOnPower1;
    private String loadSensorOffPower1;
    private String loadTime2;
    private String loadSensorOnPower2;
    private String loadSensorOffPower2;
    private String loadTime3;
    private String loadSensorOnPower3;
    private String loadSensorOffPower3;
    private String loadTime4;
    private String loadSensorOnPower4;
    private String loadSensorOffPower4;
    private String loadTime5;
    private String loadSensorOnPower5;
    private String loadSensorOffPower5;
    /**
     * The morning period uses the same three parts as the numbered periods, without a number.
     */
    private String morningTime;
    private String morningSensorOnPower;
    private String morningSensorOffPower;
    /**
     * Four numbered aiSocPower values, kept apart from the period groups.
     */
    private String aiSocPower1;
    private String aiSocPower2;
    private String aiSocPower3;
    private String aiSocPower4;

    public String getLoadMode() {
        return loadMode;
    }

    public String getAiPower() {
        return aiPower;
    }

    public String getLightDelayTime() {
        return lightDelayTime;
    }

    public String getLoadCurrent() {
        return loadCurrent;
    }

    public String getSensorDelayTime() {
        return sensorDelayTime;
    }

    public String getLoadTime1() {
        return loadTime1;
    }

    public String getLoadSensorOnPower1() {
        return loadSensorOnPower1;
    }

    public String getLoadSensorOffPower1() {
        return loadSensorOffPower1;
    }

    public String getLoadTime2() {
        return loadTime2;
    }

    public String getLoadSensorOnPower2() {
        return loadSensorOnPower2;
    }

    public String getLoadSensorOffPower2() {
        return loadSensorOffPower2;
    }

    public String getLoadTime3() {
        return loadTime3;
    }

    public String getLoadSensorOnPower3() {
        return loadSensorOnPower3;
    }

    public String getLoadSensorOffPower3() {
        return loadSensorOffPower3;
    }

    public String getLoadTime4() {
        return loadTime4;
    }

    public String getLoadSensorOnPower4() {
        return loadSensorOnPower4;
    }

    public String getLoadSensorOffPower4() {
        return loadSensorOffPower4;
    }

    public String getLoadTime5() {
        return loadTime5;
    }

    public String getLoadSensorOnPower5() {
        return loadSensorOnPower5;
    }

    public String getLoadSensorOffPower5() {
        return loadSensorOffPower5;
    }

    public String getMorningTime() {
        return morningTime;
    }

    public String getMorningSensorOnPower() {
        return morningSensorOnPower;
    }

    public String getMorningSensorOffPower() {
        return morningSensorOffPower;
    }

    public String getAiSocPower1() {
        return aiSocPower1;
    }

    public String getAiSocPower2() {
        return aiSocPower2;
    }

    public String getAiSocPower3() {
        return aiSocPower3;
    }

    public String getAiSocPower4() {
        return aiSocPower4;
    }
}
