/*
 * Holds one series for the multi-series charts: its key/value points, a colour string, a title, a
 * position and an optional unit.
 */
package com.calmeto.lamp.base.chart;

import com.calmeto.lamp.base.bean.Kv;

import java.util.List;

/**
 * 多条曲线图的bean
 */
public class MoreLineBean {
    public String title;
    public List<Kv> kv;//label参数
    public String color;//线的颜色
    public int position;
    private String unit;//单位

    /**
     * Never returns null, so callers can test length or concatenate without a null check.
     */
    public String getUnit() {
        if (unit == null) {
            return "";
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return String.format("kv:--%s,color:--%s , unit:--%s", kv.size(), color, unit);
    }
}
