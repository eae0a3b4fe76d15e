/*
 * Holds an order list reply: an envelope state plus a list of order rows. Each row carries buyer,
 * shop, payment and delivery fields and its own list of goods lines. Rows and goods lines
 * implement Serializable, so a whole row, goods list included, can be written with Java
 * serialization. Most values are text, while state, orderType and deliveryState are ints that read
 * 0 when never set.
 */
package com.brivelin.laimaemployee.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getAllConsumeOrder and getAllRechargeOrder: one row per order.
 * couponMoney is "" or a number as text; orderType 2 is a goods order with delivery data.
 */
public class AllConsumeOrderInfo {
    /**
     * Envelope state, the same field BaseModel reads, where 1 means success.
     */
    private int state;
    /**
     * Order rows; null until set.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Java serialization of a row also writes its goods list, which works only because ListBean is
     * Serializable too; a field type that is not would make writing the row fail.
     */
    public static class DataBean implements Serializable {
        /**
         * Both userIconUrl and userIcon are kept as separate text fields; neither is derived from
         * the other here.
         */
        private String userIconUrl;
        private String userIcon;
        private String username;
        /**
         * tradeId is text, so ids with leading zeros or beyond the int range are kept exactly.
         */
        private String tradeId;
        private String createTime;
        /**
         * Test for "" before parsing: Double.parseDouble("") throws NumberFormatException, while
         * "5.00" parses to 5.0.
         */
        private String couponMoney;
        private String num;
        /**
         * Row state, separate from the envelope state above.
         */
        private int state;
        /**
         * As an int it reads 0 when never set, so such a row is not taken as a goods order.
         */
        private int orderType;
        /**
         * Goods lines of the order; a line with num "2" and price "9.50" totals 19.00 once both
         * are parsed.
         */
        private List<ListBean> list;
        /**
         * Delivery fields follow. deliveryType is text, compared with equals, while deliveryState
         * is an int, compared with ==.
         */
        private String deliveryType;
        private int deliveryState;
        private String payChannel;
        private String shopIconUrl;
        private String shopName;
        private String tel;
        /**
         * Delivery price is text like the goods prices and must be parsed before it is added to
         * them.
         */
        private String deliverPrice;
        private String deliveryTime;
        private String type;
        private String info;
        private String dadaType;
        /**
         * Delivery address is kept as one text value, not split into parts.
         */
        private String deliveryAddress;

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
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

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public int getDeliveryState() {
            return deliveryState;
        }

        public void setDeliveryState(int deliveryState) {
            this.deliveryState = deliveryState;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getDeliverPrice() {
            return deliverPrice;
        }

        public void setDeliverPrice(String deliverPrice) {
            this.deliverPrice = deliverPrice;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDadaType() {
            return dadaType;
        }

        public void setDadaType(String dadaType) {
            this.dadaType = dadaType;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        /**
         * One goods line: name, count and price, all text.
         */
        public static class ListBean implements Serializable {
            private String goodsName;
            private String num;
            private String price;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
