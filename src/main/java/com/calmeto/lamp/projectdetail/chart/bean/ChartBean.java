/*
 * Plain data holder pairing a lamp control id with its LimitValueBean data, exposed through
 * read-only getters.
 */
package com.calmeto.lamp.projectdetail.chart.bean;

/**
 * 报表中一个灯控的数据：灯控 id 与其最大/最小值曲线及统计值
 */
public class ChartBean {

    private int id;
    private LimitValueBean data;

    public int getId() {
        return id;
    }

    public LimitValueBean getData() {
        return data;
    }
}
