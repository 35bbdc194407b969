package com.calmeto.lamp.owner.me.recharge;

/**
 * 创建充值订单的结果：recharge 为微信支付参数的 JSON 字符串
 * （appid, partnerid, prepayid, package, noncestr, timestamp, sign）
 */
public class OrderResultBean {

    public String recharge;
}
