/*
 * Holds four work order counters as plain ints: total, okCount, unDoCount and doingCount. They
 * start at zero and are set only through setters. Nothing checks that the three counts add up to
 * total.
 */
package com.calmeto.lamp.owner.alarm.workorder.bean;

public class WorkOrderStatusBean {

    private int total;
    private int okCount;
    private int unDoCount;
    private int doingCount;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOkCount() {
        return okCount;
    }

    public void setOkCount(int okCount) {
        this.okCount = okCount;
    }

    public int getUnDoCount() {
        return unDoCount;
    }

    public void setUnDoCount(int unDoCount) {
        this.unDoCount = unDoCount;
    }

    public int getDoingCount() {
        return doingCount;
    }

    public void setDoingCount(int doingCount) {
        this.doingCount = doingCount;
    }
}
