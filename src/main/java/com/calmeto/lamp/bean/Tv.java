/*
 * Read-only pair with getters only. Nothing here sets ts or val, and val is kept as a String
 * rather than a number.
 */
package com.calmeto.lamp.bean;

/**
 * 曲线上的一个点：时间戳与数值
 */
public class Tv {

    private long ts;
    private String val;

    public long getTs() {
        return ts;
    }

    public String getVal() {
        return val;
    }
}
