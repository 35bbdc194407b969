/*
 * Mutable record for one lamp within a recharge order. It pairs the lamp's card identifier, module
 * identifier and month count with its order's id, creation time, amount paid and payment status.
 * The creation time is stored as epoch milliseconds but is read back only as formatted text.
 */
package com.calmeto.lamp.owner.me.recharge;

import com.calmeto.lamp.base.utils.DateUtils;

import java.util.Date;

/**
 * 充值记录中的一行：一盏路灯及其所在订单的信息
 */
public class LampRecordBean {

    private String iccid;
    private int id;
    private String moduleId;
    private int monthAmount;
    /**
     * Epoch milliseconds. The setter takes this raw long, but the getter returns formatted text,
     * so the raw value cannot be read back.
     */
    private long orderCreateTime;
    private String orderId;
    private double payAmount;
    private int payStatus;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(int monthAmount) {
        this.monthAmount = monthAmount;
    }

    /**
     * 订单创建时间（毫秒）格式化为 yyyy-MM-dd HH:mm:ss
     */
    public String getOrderCreateTime() {
        // Nothing checks for an unset value: a zero field still builds a Date at the epoch instant
        // and passes it to the formatter.
        return DateUtils.getFormatDate(new Date(orderCreateTime), DateUtils.DATE_FORMAT_FULL);
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
