/*
 * Getter-only pair with no setters, so val and desc stay null unless they are assigned elsewhere.
 */
package com.calmeto.lamp.owner.alarm;

/**
 * 服务器提供的报警类型：val 为筛选值，desc 为显示名称
 */
public class AlarmStatusBean {

    private String val;
    private String desc;

    public String getVal() {
        return val;
    }

    public String getDesc() {
        return desc;
    }
}
