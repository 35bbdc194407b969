/*
 * Holds one page of alarm results with getters only: total is the overall count, while warning is
 * just this page's entries.
 */
package com.calmeto.lamp.owner.alarm;

import java.util.List;

/**
 * 报警列表的一页：总数与本页报警
 */
public class AlarmResponseBean {

    private int total;
    private List<AlarmBean> warning;

    public int getTotal() {
        return total;
    }

    public List<AlarmBean> getWarning() {
        return warning;
    }
}
