/*
 * Plain mutable row with four string fields, each with a getter and setter and no validation. Any
 * field may be null until it is set.
 */
package com.calmeto.lamp.owner.project.map.bean;

/**
 * 地图标注物信息窗口的一行：标题、取值字段名（id）、值和单位
 */
public class MarkerParamBean {
    /**
     * Names the field the value is read from, so it is not a unique key for the row.
     */
    private String id;
    private String title;
    private String value;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
