/*
 * Holds a labelled value with unit and id for simple display rows; value and unit read back as
 * empty strings when null, while title and id may be null.
 */
package com.calmeto.lamp.bean;

import java.util.ArrayList;
import java.util.List;

public class SimpleDataBean {

    private String title;
    private String value;
    private String unit;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds five rows with only a title set, one per fixed lamp measurement label, so their
     * values and units read as empty strings.
     */
    static public List<SimpleDataBean> initTestData() {
        List<SimpleDataBean> list = new ArrayList<>();
        String[] lampTitles = new String[]{"最大电压", "最大电流", "最大功率", "最大亮灯", "亮灯时间"};
        for (String title : lampTitles) {
            SimpleDataBean simpleDataBean = new SimpleDataBean();
            simpleDataBean.setTitle(title);
            list.add(simpleDataBean);
        }
        return list;
    }
}
