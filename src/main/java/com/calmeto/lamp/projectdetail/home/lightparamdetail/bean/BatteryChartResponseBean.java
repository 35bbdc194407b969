/*
 * Holds a battery chart response as plain data: chartDat carries a list of update times and one
 * list per battery series, while maxValues and minValues carry one string per series. The nested
 * classes only store what is set and return the same references, so nothing is validated,
 * converted or copied here. The field names match the keys in the sample comment below, and that
 * match is the only link between this class and that structure, so renaming a field breaks it.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

import java.util.List;

public class BatteryChartResponseBean {



    /**
     * chartDat : {"update_time":[],"bt_battery_temperature":[],"output_power":[],"bt_charging_current":[],"bt_battery_voltage":[]}
     * maxValues : {"bt_battery_temperature":"","output_power":"","bt_charging_current":"","bt_battery_voltage":""}
     * minValues : {"bt_battery_temperature":"","output_power":"","bt_charging_current":"","bt_battery_voltage":""}
     */

    private ChartDatBean chartDat;
    /**
     * MaxValuesBean and MinValuesBean are separate types with the same four fields. A new series
     * therefore has to be added to both of them and to ChartDatBean.
     */
    private MaxValuesBean maxValues;
    private MinValuesBean minValues;

    /**
     * Returns null until setChartDat is called, because none of these fields has an initializer.
     */
    public ChartDatBean getChartDat() {
        return chartDat;
    }

    public void setChartDat(ChartDatBean chartDat) {
        this.chartDat = chartDat;
    }

    public MaxValuesBean getMaxValues() {
        return maxValues;
    }

    public void setMaxValues(MaxValuesBean maxValues) {
        this.maxValues = maxValues;
    }

    public MinValuesBean getMinValues() {
        return minValues;
    }

    public void setMinValues(MinValuesBean minValues) {
        this.minValues = minValues;
    }

    /**
     * Each list is typed List<?>, so callers must cast its elements. The sample shows every list
     * empty, and nothing here checks that each series is as long as update_time.
     */
    public static class ChartDatBean {
        /**
         * update_time : []
         * bt_battery_temperature : []
         * output_power : []
         * bt_charging_current : []
         * bt_battery_voltage : []
         */

        private List<?> update_time;
        private List<?> bt_battery_temperature;
        private List<?> output_power;
        private List<?> bt_charging_current;
        private List<?> bt_battery_voltage;

        /**
         * Returns the list itself, not a copy, so a change made through it is seen by every other
         * holder of this bean.
         */
        public List<?> getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(List<?> update_time) {
            this.update_time = update_time;
        }

        public List<?> getBt_battery_temperature() {
            return bt_battery_temperature;
        }

        public void setBt_battery_temperature(List<?> bt_battery_temperature) {
            this.bt_battery_temperature = bt_battery_temperature;
        }

        public List<?> getOutput_power() {
            return output_power;
        }

        public void setOutput_power(List<?> output_power) {
            this.output_power = output_power;
        }

        public List<?> getBt_charging_current() {
            return bt_charging_current;
        }

        public void setBt_charging_current(List<?> bt_charging_current) {
            this.bt_charging_current = bt_charging_current;
        }

        public List<?> getBt_battery_voltage() {
            return bt_battery_voltage;
        }

        public void setBt_battery_voltage(List<?> bt_battery_voltage) {
            this.bt_battery_voltage = bt_battery_voltage;
        }
    }

    /**
     * The extremes are kept as strings and are empty in the sample. A caller must parse them and
     * handle an empty value before comparing numbers.
     */
    public static class MaxValuesBean {
        /**
         * bt_battery_temperature :
         * output_power :
         * bt_charging_current :
         * bt_battery_voltage :
         */

        private String bt_battery_temperature;
        private String output_power;
        private String bt_charging_current;
        private String bt_battery_voltage;

        public String getBt_battery_temperature() {
            return bt_battery_temperature;
        }

        public void setBt_battery_temperature(String bt_battery_temperature) {
            this.bt_battery_temperature = bt_battery_temperature;
        }

        public String getOutput_power() {
            return output_power;
        }

        public void setOutput_power(String output_power) {
            this.output_power = output_power;
        }

        public String getBt_charging_current() {
            return bt_charging_current;
        }

        public void setBt_charging_current(String bt_charging_current) {
            this.bt_charging_current = bt_charging_current;
        }

        public String getBt_battery_voltage() {
            return bt_battery_voltage;
        }

        public void setBt_battery_voltage(String bt_battery_voltage) {
            this.bt_battery_voltage = bt_battery_voltage;
        }
    }

    /**
     * Mirrors MaxValuesBean field for field; keep the two in step whenever a series is added or
     * removed.
     */
    public static class MinValuesBean {
        /**
         * bt_battery_temperature :
         * output_power :
         * bt_charging_current :
         * bt_battery_voltage :
         */

        private String bt_battery_temperature;
        private String output_power;
        private String bt_charging_current;
        private String bt_battery_voltage;

        public String getBt_battery_temperature() {
            return bt_battery_temperature;
        }

        public void setBt_battery_temperature(String bt_battery_temperature) {
            this.bt_battery_temperature = bt_battery_temperature;
        }

        public String getOutput_power() {
            return output_power;
        }

        public void setOutput_power(String output_power) {
            this.output_power = output_power;
        }

        public String getBt_charging_current() {
            return bt_charging_current;
        }

        public void setBt_charging_current(String bt_charging_current) {
            this.bt_charging_current = bt_charging_current;
        }

        public String getBt_battery_voltage() {
            return bt_battery_voltage;
        }

        public void setBt_battery_voltage(String bt_battery_voltage) {
            this.bt_battery_voltage = bt_battery_voltage;
        }
    }
}
