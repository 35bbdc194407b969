/*
 * Holds one row of battery parameters as eleven strings. Each field starts as an empty string, so
 * a bean built with the no-argument constructor carries no nulls.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

public class BatteryParamTableBean {
    private String update_time = "";
    private String output_power = "";
    private String bt_battery_voltage = "";
    private String bt_charging_current = "";
    private String charging_status = "";
    private String bt_maximum_voltage = "";
    private String bt_minimum_voltage = "";
    private String bt_battery_temperature = "";
    private String bat_highest_temper = "";
    private String bat_lowest_temper = "";
    private String bt_total_number_of_battery_discharge = "";

    /**
     * Assigns each argument in the order the fields are declared. A null argument replaces the
     * empty-string default with null.
     */
    public BatteryParamTableBean(String update_time, String output_power, String bt_battery_voltage, String bt_charging_current, String charging_status, String bt_maximum_voltage, String bt_minimum_voltage, String bt_battery_temperature, String bat_highest_temper, String bat_lowest_temper, String bt_total_number_of_battery_discharge) {
        this.update_time = update_time;
        this.output_power = output_power;
        this.bt_battery_voltage = bt_battery_voltage;
        this.bt_charging_current = bt_charging_current;
        this.charging_status = charging_status;
        this.bt_maximum_voltage = bt_maximum_voltage;
        this.bt_minimum_voltage = bt_minimum_voltage;
        this.bt_battery_temperature = bt_battery_temperature;
        this.bat_highest_temper = bat_highest_temper;
        this.bat_lowest_temper = bat_lowest_temper;
        this.bt_total_number_of_battery_discharge = bt_total_number_of_battery_discharge;
    }

    /**
     * Leaves every field at its empty-string default.
     */
    public BatteryParamTableBean() {
    }
}
