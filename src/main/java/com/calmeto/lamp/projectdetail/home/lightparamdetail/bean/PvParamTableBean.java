/*
 * Holds one row of pv parameters as six strings, each starting as an empty string.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

public class PvParamTableBean {
    private String update_time = "";
    private String pv_power = "";
    private String pv_current = "";
    private String pv_voltage = "";
    private String bat_chg_time = "";
    private String bt_maximum_power = "";

    /**
     * Takes its arguments in field order. A null argument overwrites the empty-string default.
     */
    public PvParamTableBean(String update_time, String pv_power, String pv_current, String pv_voltage, String bat_chg_time, String bt_maximum_power) {
        this.update_time = update_time;
        this.pv_power = pv_power;
        this.pv_current = pv_current;
        this.pv_voltage = pv_voltage;
        this.bat_chg_time = bat_chg_time;
        this.bt_maximum_power = bt_maximum_power;
    }

    /**
     * Keeps every field as an empty string.
     */
    public PvParamTableBean() {
    }
}
