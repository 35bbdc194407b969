/*
 * Holds one chart data set: a unit label, six summary numbers for the upper and lower series, and
 * three lists for time labels and the max and min values. Every field has a getter and setter with
 * no checks, so null lists and any numbers are kept as given. Four summary fields have both an int
 * and a double setter, and both forms store a double.
 */
package com.calmeto.lamp.projectdetail.chart.bean;

import java.util.List;

public class LimitValueBean {

    /**
     * unit : string
     * maxMax : 0
     * maxMin : 0
     * maxMaxAverage : 0
     * minMax : 0
     * minMin : 0
     * minMaxAverage : 0
     * time : ["string"]
     * max : [0]
     * min : [0]
     */

    private String unit;
    /**
     * Summary numbers default to 0.0 until set.
     */
    private double maxMax;
    private double maxMin;
    private double maxMaxAverage;
    private double minMax;
    private double minMin;
    private double minMaxAverage;
    /**
     * The lists are stored and returned by reference, so changes made through a getter's result
     * show in this object.
     */
    private List<String> time;
    private List<Double> max;
    private List<Double> min;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getMaxMax() {
        return maxMax;
    }

    public void setMaxMax(double maxMax) {
        this.maxMax = maxMax;
    }

    public double getMaxMin() {
        return maxMin;
    }

    public void setMaxMin(double maxMin) {
        this.maxMin = maxMin;
    }

    public double getMaxMaxAverage() {
        return maxMaxAverage;
    }

    /**
     * Java picks this overload for int arguments; the value widens, so setMaxMaxAverage(5) stores
     * 5.0, the same as the double setter would.
     */
    public void setMaxMaxAverage(int maxMaxAverage) {
        this.maxMaxAverage = maxMaxAverage;
    }

    public double getMinMax() {
        return minMax;
    }

    public void setMinMax(int minMax) {
        this.minMax = minMax;
    }

    public double getMinMin() {
        return minMin;
    }

    public void setMinMin(int minMin) {
        this.minMin = minMin;
    }

    public double getMinMaxAverage() {
        return minMaxAverage;
    }

    public void setMinMaxAverage(int minMaxAverage) {
        this.minMaxAverage = minMaxAverage;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    public List<Double> getMax() {
        return max;
    }

    public void setMax(List<Double> max) {
        this.max = max;
    }

    public List<Double> getMin() {
        return min;
    }

    public void setMin(List<Double> min) {
        this.min = min;
    }

    public void setMaxMaxAverage(double maxMaxAverage) {
        this.maxMaxAverage = maxMaxAverage;
    }

    public void setMinMax(double minMax) {
        this.minMax = minMax;
    }

    public void setMinMin(double minMin) {
        this.minMin = minMin;
    }

    public void setMinMaxAverage(double minMaxAverage) {
        this.minMaxAverage = minMaxAverage;
    }
}
