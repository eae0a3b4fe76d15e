/*
 * Maps the reply for one member's count card: DataBean holds the member's icon URL, name and the
 * count of uses left.
 */
package com.brivelin.laimaemployee.model;

/**
 * Reply of clickShopTimesButton: a member's remaining count-card uses.
 */
public class ShopTimes {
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
        private String userIconUrl;
        private String name;
        /**
         * The count stays a string; parse it, for example with Integer.parseInt, before comparing
         * it with zero.
         */
        private String num;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
