/*
 * Holds one row of lighting parameters as strings and can build sample rows for display.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

import com.calmeto.lamp.base.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 参数数据table数据
 */

public class ParamDataTableBean {
    private String update_time = "";
    private String load_active_power = "";
    private String by_load_voltage = "";
    private String by_load_current = "";
    private String load_brightness = "";
    private String led_sensor_on_time = "";
    private String load_total_work_time = "";
    private String load_status = "";


    /**
     * Parameter order differs from field order: by_load_current comes before by_load_voltage, and
     * load_total_work_time comes before led_sensor_on_time. Callers must follow the parameter
     * order, not the field list.
     */
    public ParamDataTableBean(String update_time, String load_active_power, String by_load_current, String by_load_voltage, String load_brightness, String load_total_work_time, String led_sensor_on_time, String load_status) {
        this.update_time = update_time;
        this.load_active_power = load_active_power;
        this.by_load_voltage = by_load_voltage;
        this.by_load_current = by_load_current;
        this.load_brightness = load_brightness;
        this.led_sensor_on_time = led_sensor_on_time;
        this.load_total_work_time = load_total_work_time;
        this.load_status = load_status;
    }

    public ParamDataTableBean() {
    }

    /**
     * Builds two rows stamped with the current time in HH:mm:ss. Every other field is "10.5" in
     * row 0 and "11.5" in row 1, from String.valueOf(10.5 + i).
     */
    public static List<ParamDataTableBean> initTestData() {
        List<ParamDataTableBean> datas = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            String temp = String.valueOf(10.5 + i);
            datas.add(new ParamDataTableBean(DateUtils.getFormatDate(new Date(), "HH:mm:ss"), temp,
                    temp, temp, temp, temp, temp, temp));
        }
        return datas;
    }
}
