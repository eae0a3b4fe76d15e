/*
 * Maps one customer's order history: each DataBean is an order with the customer's icon and name,
 * order id, time, amount, payment state and payment channel. All of these are text except state.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of getUseConsumer: one customer's orders. state 0 is unpaid, 1 paid.
 */
public class UseConsumer {
    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userIconUrl;
        private String name;
        private String orderId;
        /**
         * The creation time is plain text.
         */
        private String createtime;
        /**
         * The amount is a string; parse it before summing.
         */
        private String num;
        /**
         * Primitive int: a missing key reads as 0, that is, unpaid, and a value other than 0 or 1
         * matches neither label.
         */
        private int state;
        /**
         * Text as sent; this class does not restrict its values.
         */
        private String payChannel;

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }
    }
}
