/*
 * One page of rechargeable lamps. The total is stored apart from the records list, so it need not
 * equal the list size.
 */
package com.calmeto.lamp.owner.me.recharge;

import java.util.List;

/**
 * 可充值路灯列表的一页
 */
public class RechargeListBean {

    private List<RechargeBean> records;
    private int total;

    public List<RechargeBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
