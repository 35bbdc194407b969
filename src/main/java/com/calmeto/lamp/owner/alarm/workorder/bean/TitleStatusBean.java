/*
 * Read-only holder for one status tab title: a count kept as a string, a name and a selected flag.
 * It has no setters or constructor arguments, so its values come from a deserializer.
 */
package com.calmeto.lamp.owner.alarm.workorder.bean;

/**
 * 工单状态标题：数量、名称、是否选中
 */
public class TitleStatusBean {

    private String value;
    private String name;
    private boolean select;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
