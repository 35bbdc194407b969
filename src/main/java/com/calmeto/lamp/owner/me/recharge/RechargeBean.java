/*
 * Read-only row for a lamp whose data card can be recharged. It also has a public mutable flag
 * that the getters do not cover.
 */
package com.calmeto.lamp.owner.me.recharge;

/**
 * 可充值的路灯（带流量卡）：列表中的一行
 */
public class RechargeBean {

    private int id;
    private String moduleId;
    private String iccid;
    /**
     * 流量卡状态，显示为 recharge_status_array[cardStatus + 1]
     */
    private int cardStatus;

    /**
     * 是否已加入购物车（仅客户端使用）
     */
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getIccid() {
        return iccid;
    }

    public int getCardStatus() {
        return cardStatus;
    }
}
