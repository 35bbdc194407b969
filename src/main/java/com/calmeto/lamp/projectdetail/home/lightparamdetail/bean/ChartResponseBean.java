/*
 * Holds the lighting-parameter chart response: chartDat keeps a list of update times and one list
 * of string values per load series, and maxValues and minValues share the ValueBean type for each
 * series' extremes. The fields are public and the nested classes are inner, not static, so code
 * that creates them with new needs an enclosing ChartResponseBean instance. In the comment's
 * sample, three update times are matched by three values in each series.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

import java.util.List;

/**
 * 照明灯参数图表
 */
public class ChartResponseBean {


    /**
     * chartDat : {"update_time":["10:48","10:49","10:50"],"load_active_power":["3","3","4"],"by_load_voltage":["3","3","4"],"by_load_current":["3","3","4"],"load_total_work_time":["3","3","4"]}
     * maxValues : {"update_time":"","load_active_power":"","by_load_voltage":"","by_load_current":"","load_total_work_time":""}
     * minValues : {"update_time":"","load_active_power":"","by_load_voltage":"","by_load_current":"","load_total_work_time":""}
     */

    public ChartDatBean chartDat;
    public ValueBean maxValues;
    public ValueBean minValues;

    /**
     * Has getters but no setters, and its fields are package-private, so outside this package the
     * lists can only be read. load_brightness has a field and a getter but does not appear in the
     * sample.
     */
    public class ChartDatBean {
        List<String> update_time;
        List<String> load_active_power;
        List<String> by_load_voltage;
        List<String> by_load_current;
        List<String> load_total_work_time;
        List<String> load_brightness;

        /**
         * Returns the stored list itself, so changing it changes this response.
         */
        public List<String> getBy_load_current() {
            return by_load_current;
        }

        public List<String> getBy_load_voltage() {
            return by_load_voltage;
        }

        public List<String> getUpdate_time() {
            return update_time;
        }

        public List<String> getLoad_active_power() {
            return load_active_power;
        }
        public List<String> getLoad_total_work_time() {
            return load_total_work_time;
        }
        public List<String> getLoad_brightness() {
            return load_brightness;
        }
    }


    /**
     * One type serves both maxValues and minValues. The sample's update_time key has no field
     * here, and load_brightness is an extra field not listed in the sample.
     */
    public class ValueBean {
        /**
         * update_time :
         * load_active_power :
         * by_load_voltage :
         * by_load_current :
         * load_total_work_time :
         */

        public String by_load_current;
        public String by_load_voltage;
        public String load_active_power;
        public String load_total_work_time;
        public String load_brightness;

        public String getBy_load_current() {
            return by_load_current;
        }

        public void setBy_load_current(String by_load_current) {
            this.by_load_current = by_load_current;
        }

        public String getBy_load_voltage() {
            return by_load_voltage;
        }

        public void setBy_load_voltage(String by_load_voltage) {
            this.by_load_voltage = by_load_voltage;
        }

        public String getLoad_active_power() {
            return load_active_power;
        }

        public void setLoad_active_power(String load_active_power) {
            this.load_active_power = load_active_power;
        }
        public String getLoad_total_work_time() {
            return load_total_work_time;
        }

        public void setLoad_total_work_time(String load_total_work_time) {
            this.load_total_work_time = load_total_work_time;
        }
        public String getLoad_brightness() {
            return load_brightness;
        }

        public void setLoad_brightness(String load_brightness) {
            this.load_brightness = load_brightness;
        }
    }

}
