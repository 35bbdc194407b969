/*
 * Holds a pv chart response: chartDat keeps update times plus the pv_power, pv_current and
 * pv_voltage series as lists, while maxValues and minValues keep one string per series. Values are
 * stored and returned as given, with no parsing or copying. The sample in the comment below shows
 * six update times, two of them repeated, each matched by one value in every series.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

import java.util.List;

public class PvChartResponseBean {


    /**
     * chartDat : {"update_time":["11:10","11:15","11:20","11:20","11:25","11:25"],"pv_power":["2.2","2.5","2.5","2.5","2.5","2.5"],"pv_current":["1.7","1.5","1.6","1.6","1.6","1.6"],"pv_voltage":["4","5.1","4.9","4.9","4.9","4.9"]}
     * maxValues : {"pv_power":"","pv_current":"","pv_voltage":""}
     * minValues : {"pv_power":"","pv_current":"","pv_voltage":""}
     */

    private ChartDatBean chartDat;
    private MaxValuesBean maxValues;
    private MinValuesBean minValues;

    /**
     * Returns null until setChartDat runs, because the field has no initializer.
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
     * Repeated times, such as the two 11:20 entries in the sample, are kept as they arrive, since
     * nothing here sorts or removes duplicates. The lists are typed List<?>, so callers must cast
     * each element.
     */
    public static class ChartDatBean {
        /**
         * update_time : ["11:10","11:15","11:20","11:20","11:25","11:25"]
         * pv_power : ["2.2","2.5","2.5","2.5","2.5","2.5"]
         * pv_current : ["1.7","1.5","1.6","1.6","1.6","1.6"]
         * pv_voltage : ["4","5.1","4.9","4.9","4.9","4.9"]
         */

        private List<?> update_time;
        private List<?> pv_power;
        private List<?> pv_current;
        private List<?> pv_voltage;

        /**
         * Returns the stored list itself, so edits made through it change this bean.
         */
        public List<?> getPv_power() {
            return pv_power;
        }

        public void setPv_power(List<?> pv_power) {
            this.pv_power = pv_power;
        }

        public List<?> getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(List<?> update_time) {
            this.update_time = update_time;
        }

        public List<?> getPv_voltage() {
            return pv_voltage;
        }

        public void setPv_voltage(List<?> pv_voltage) {
            this.pv_voltage = pv_voltage;
        }

        public List<?> getPv_current() {
            return pv_current;
        }

        public void setPv_current(List<?> pv_current) {
            this.pv_current = pv_current;
        }
    }

    /**
     * The extremes are strings and are empty in the sample, so they must be parsed and checked for
     * emptiness before use.
     */
    public static class MaxValuesBean {
        /**
         * pv_power :
         * pv_current :
         * pv_voltage :
         */

        private String pv_power;
        private String pv_current;
        private String pv_voltage;

        public String getPv_power() {
            return pv_power;
        }

        public void setPv_power(String pv_power) {
            this.pv_power = pv_power;
        }

        public String getPv_voltage() {
            return pv_voltage;
        }

        public void setPv_voltage(String pv_voltage) {
            this.pv_voltage = pv_voltage;
        }

        public String getPv_current() {
            return pv_current;
        }

        public void setPv_current(String pv_current) {
            this.pv_current = pv_current;
        }
    }

    /**
     * Has the same three fields as MaxValuesBean, so a series added to one belongs in both and in
     * ChartDatBean.
     */
    public static class MinValuesBean {
        /**
         * pv_power :
         * pv_current :
         * pv_voltage :
         */

        private String pv_power;
        private String pv_current;
        private String pv_voltage;

        public String getPv_power() {
            return pv_power;
        }

        public void setPv_power(String pv_power) {
            this.pv_power = pv_power;
        }

        public String getPv_voltage() {
            return pv_voltage;
        }

        public void setPv_voltage(String pv_voltage) {
            this.pv_voltage = pv_voltage;
        }

        public String getPv_current() {
            return pv_current;
        }

        public void setPv_current(String pv_current) {
            this.pv_current = pv_current;
        }
    }
}
