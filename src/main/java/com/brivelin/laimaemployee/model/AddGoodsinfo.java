/*
 * Holds the fields of one picked goods item in a nested DataBean; the outer class has no fields of
 * its own and serves only as its container.
 */
package com.brivelin.laimaemployee.model;

/**
 * Goods picked for an activity (FbDetailFragment.GoodsList). Not parsed from a reply;
 * iamgeUri is a local picture path.
 */
public class AddGoodsinfo {
    public static class DataBean {
        /**
         * An int that reads 0 until setId is called.
         */
        private int id;
        private String goods_name;
        /**
         * Quantity and discount price are kept as typed text, for example "2" and "9.9", and need
         * parsing before they are used in sums.
         */
        private String num;
        private String discountprice;
        private String iamgeUri;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDiscountprice() {
            return discountprice;
        }

        public void setDiscountprice(String discountprice) {
            this.discountprice = discountprice;
        }

        public String getIamgeUri() {
            return iamgeUri;
        }

        public void setIamgeUri(String iamgeUri) {
            this.iamgeUri = iamgeUri;
        }
    }
}
