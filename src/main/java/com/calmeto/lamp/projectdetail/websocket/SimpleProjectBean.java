/*
 * Holds one lamp number, exposed read-only through getLampNo.
 */
package com.calmeto.lamp.projectdetail.websocket;

/**
 * 批量操作结果中的一盏灯（离线或失败列表的一项）
 */
public class SimpleProjectBean {

    private String lampNo;

    public String getLampNo() {
        return lampNo;
    }
}
