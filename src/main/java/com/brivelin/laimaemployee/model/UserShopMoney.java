/*
 * Maps the reply for one member's cash card: DataBean holds the balance, icon URL and name.
 */
package com.brivelin.laimaemployee.model;

/**
 * Reply of clickUserShopMoneyButton: a member's cash-card balance.
 */
public class UserShopMoney {
    /**
     * Null when no data object is sent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A double: a missing key gives 0.0, and because it is binary floating point, display
         * should round, for example with String.format("%.2f", money).
         */
        private double money;
        private String userIconUrl;
        private String name;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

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
    }
}
