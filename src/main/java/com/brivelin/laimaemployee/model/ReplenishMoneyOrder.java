/*
 * Maps a day's list of top-up rows; each row carries the member's icon URL, name and amount, all
 * as text.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of getReplenishMoneyOrder: top-up records of a day.
 */
public class ReplenishMoneyOrder {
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
        /**
         * The key here is userName, unlike name in ShopTimes and UserShopMoney.
         */
        private String userName;
        /**
         * The amount stays a string as sent; parse it before any sums.
         */
        private String num;

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
