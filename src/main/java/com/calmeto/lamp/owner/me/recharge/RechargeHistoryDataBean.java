/*
 * Deserialized shape of one page of recharge history: a total count plus the page's orders, with
 * each order nesting the lamps it paid for. All three levels expose getters only, so instances are
 * filled by the deserializer.
 */
package com.calmeto.lamp.owner.me.recharge;

import java.util.List;

/**
 * 充值记录的一页：每条订单带其充值的路灯
 */
public class RechargeHistoryDataBean {

    /**
     * Carried separately from records, so it need not equal records.size().
     */
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        /**
         * Raw timestamp. Unlike LampRecordBean, no formatting happens here, so callers format it
         * themselves.
         */
        private long createTime;
        private String orderNo;
        private double payAmount;
        private int payStatus;
        private List<LampsBean> lamps;

        public long getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public List<LampsBean> getLamps() {
            return lamps;
        }

        /**
         * Per-lamp detail inside an order. The order's time, amount and status live on the
         * enclosing RecordsBean instead.
         */
        public static class LampsBean {

            private String iccid;
            private int id;
            private String moduleId;
            private int monthAmount;

            public String getIccid() {
                return iccid;
            }

            public int getId() {
                return id;
            }

            public String getModuleId() {
                return moduleId;
            }

            public int getMonthAmount() {
                return monthAmount;
            }
        }
    }
}
