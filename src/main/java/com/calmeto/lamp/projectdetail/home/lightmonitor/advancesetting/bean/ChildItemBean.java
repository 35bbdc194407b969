/*
 * Describes one editable setting: its localized title and unit, its value range and step, its
 * defaults, its linkage filters and its display flags. It can hold nested lithium sub-items in
 * childType. The index accessors shift by one so that an unset index reads back as -1.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

import java.util.List;

public class ChildItemBean {
    public String id;
    public TitleBean title;
    public TitleBean unitType;
    public String unit;
    public int valueType;
    public List<String> valueRange;
    public double minValue, maxValue;
    public double stride;
    public boolean linkage;//是否联动
    public List<Integer> filterId;
    public List<TitleBean> filterValue;
    public List<Double> defaultValue;
    public boolean linkSystemVoltage;
    public boolean isSysVoltageBigger;
    public boolean hasMarginTop;
    public boolean isHidden; //隐藏这一项
    public String value;
    public boolean isEdit;

    public String valueId;

    // lithium
    public List<ChildLithiumBean> childType;


    private String systemVoltage;

    public String getSystemVoltage() {
        // Falls back to "LiFePO4" while no value has been set, so callers never receive null.
        return systemVoltage == null ? "LiFePO4" : systemVoltage;
    }

    public void setSystemVoltage(String systemVoltage) {
        this.systemVoltage = systemVoltage;
    }

    // stored shifted by one so the default 0 reads back as -1 (unset)
    private int loadSystemVoltageIndex;

    public int getLoadSystemVoltageIndex() {
        return loadSystemVoltageIndex - 1;
    }

    public void setLoadSystemVoltageIndex(int loadSystemVoltageIndex) {
        this.loadSystemVoltageIndex = loadSystemVoltageIndex + 1;
    }

    private int loadChildIndex;

    /**
     * Uses the same shift as the system-voltage index. setLoadChildIndex(3) stores 4 and the
     * getter returns 3, while a fresh instance stores 0 and returns -1. Setting -1 also stores 0,
     * which reads back the same as never set.
     */
    public int getLoadChildIndex() {
        return loadChildIndex - 1;
    }

    public void setLoadChildIndex(int loadChildIndex) {
        this.loadChildIndex = loadChildIndex + 1;

    }
}
