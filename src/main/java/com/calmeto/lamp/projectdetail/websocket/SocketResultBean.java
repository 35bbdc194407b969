/*
 * Holds one progress reply, which the activity parses from JSON with Gson. It carries counts for
 * done, unstarted, in-progress and total items, plus lists of the offline and failed items. The
 * activity uses these values both for its counters and for its test of whether the batch has
 * finished.
 */
package com.calmeto.lamp.projectdetail.websocket;

import java.util.List;

public class SocketResultBean {

    private int doneCount;

    int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    /**
     * Failed and offline counts come from the list sizes, and are 0 when the list is absent, since
     * there is no count field for either.
     */
    int getFailCount() {
        return failList != null ? failList.size() : 0;
    }

    int getInitCount() {
        return initCount;
    }

    public void setInitCount(int initCount) {
        this.initCount = initCount;
    }

    int getOffLineCount() {
        return offLineList == null ? 0 : offLineList.size();
    }

    int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private List<SimpleProjectBean> offLineList;
    private List<SimpleProjectBean> failList;

    public List<SimpleProjectBean> getOffLineList() {
        return offLineList;
    }

    public List<SimpleProjectBean> getFailList() {
        return failList;
    }

    private int initCount;//未开始的数量
    private int pendingCount;//进行中的数量
    private int total;


    @Override
    public String toString() {
        // Reports the derived fail and offline counts, not the list contents.
        return String.format("total:%s, doneCount:%s,pendingCount:%s,initCount:%s,failCount:%s,offLineCount:%s", total, doneCount, pendingCount, initCount, getFailCount(), getOffLineCount());
    }
}
