/*
 * Maps the login reply: state carries success or failure, and DataBean carries the shop, employee
 * and account details. Every identifier, including id and shopId, arrives as text, and the two
 * flags use the Boolean wrapper rather than boolean, so they can be absent.
 */
package com.brivelin.laimaemployee.model;

/**
 * Reply of customerservice/login.
 */
public class LoginInfo {
    /**
     * Primitive int: when the key is missing it stays 0, which cannot be told apart from a 0 that
     * was sent.
     */
    private int state;
    /**
     * Left null when the reply has no data key; check state before reading it.
     */
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as the raw text sent; this class does no image or URL handling.
         */
        private String qrcode;
        private String shopName;
        private String shopIconUrl;
        private String nickname;
        private String employeeIconUrl;
        private String verify;
        /**
         * Employee and shop identifiers are strings, so compare them with equals, not ==.
         */
        private String id;
        private String shopId;
        private String address;
        /**
         * Boolean wrapper: null when the key is missing, so if (getPublish()) throws
         * NullPointerException on unboxing, while Boolean.TRUE.equals(getPublish()) treats null as
         * false.
         */
        private Boolean publish;
        private String hxUserName;
        private String hxPassword;
        /**
         * Same null rule as publish: unboxing a missing goodsShow throws.
         */
        private Boolean goodsShow;

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmployeeIconUrl() {
            return employeeIconUrl;
        }

        public void setEmployeeIconUrl(String employeeIconUrl) {
            this.employeeIconUrl = employeeIconUrl;
        }

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Boolean getPublish() {
            return publish;
        }

        public void setPublish(Boolean publish) {
            this.publish = publish;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public void setHxPassword(String hxPassword) {
            this.hxPassword = hxPassword;
        }

        public Boolean getGoodsShow() {
            return goodsShow;
        }

        public void setGoodsShow(Boolean goodsShow) {
            this.goodsShow = goodsShow;
        }
    }
}
