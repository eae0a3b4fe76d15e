/*
 * Holds the gift conversion reply as data, then coupon, then type and goods name; every level is
 * Serializable, so the whole reply can be written at once.
 */
package com.brivelin.laimaemployee.model;

import java.io.Serializable;

/**
 * Reply of shopmanager/convertGift; a coupon of type 2 is a gift whose goods name is shown.
 */
public class ConvertNo implements Serializable {
    /**
     * Null until set, so callers read getData and then getCoupon, checking each for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public static class CouponBean implements Serializable {
            /**
             * An int that reads 0 when never set, so an unset type never counts as the gift type
             * 2.
             */
            private int type;
            private String goods_name;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }
        }
    }
}
