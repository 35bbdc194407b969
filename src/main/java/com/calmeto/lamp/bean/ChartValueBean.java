/*
 * Carries chart values and their unit; getters never return null, falling back to a new, unstored
 * empty list and to Wh.
 */
package com.calmeto.lamp.bean;

import java.util.ArrayList;
import java.util.List;

public class ChartValueBean {

    private String unit;
    private List<Float> valueList;

    public List<Float> getValueList() {
        return valueList == null ? new ArrayList<>() : valueList;
    }

    public void setValueList(List<Float> valueList) {
        this.valueList = valueList;
    }
    public String getUnit() {
        return unit == null ? "Wh" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
