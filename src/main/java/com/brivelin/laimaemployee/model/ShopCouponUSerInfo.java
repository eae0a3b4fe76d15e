/*
 * Holds a single coupon's detail in DetailBean, nested two levels down; the outer class and
 * DataBean have no fields and only give it a name. Because both nested classes are static, new
 * ShopCouponUSerInfo.DataBean.DetailBean() needs no outer instance.
 */
package com.brivelin.laimaemployee.model;

import java.io.Serializable;

/**
 * Holds the coupon detail shown by Tj_FlDhDetailFragment (filled from ActivityDetail).
 * type 0 is a cash coupon, any other value a voucher.
 */
public class ShopCouponUSerInfo {
    public static class DataBean {
        /**
         * Only DetailBean implements Serializable, so it alone can be put into a Bundle or Intent
         * as a serializable extra; DataBean and the outer class cannot.
         */
        public static class DetailBean implements Serializable {
            /**
             * Primitive int: an unset or missing type is 0, which by the rule above shows as a
             * cash coupon.
             */
            private int type;
            /**
             * Money, dates and every count are strings as sent; parse them before comparing or
             * doing arithmetic. For example, "10" and "9" compare as text with "10" first.
             */
            private String couponMoney;
            private String startDate;
            private String endDate;
            private String totalCouponNum;
            /**
             * The fetched and used counts are independent strings; nothing in this class keeps
             * them at or below totalCouponNum.
             */
            private String fetchedCouponNum;
            private String usedCouponNum;
            private String content;
            private String couponRequestNum;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getTotalCouponNum() {
                return totalCouponNum;
            }

            public void setTotalCouponNum(String totalCouponNum) {
                this.totalCouponNum = totalCouponNum;
            }

            public String getFetchedCouponNum() {
                return fetchedCouponNum;
            }

            public void setFetchedCouponNum(String fetchedCouponNum) {
                this.fetchedCouponNum = fetchedCouponNum;
            }

            public String getUsedCouponNum() {
                return usedCouponNum;
            }

            public void setUsedCouponNum(String usedCouponNum) {
                this.usedCouponNum = usedCouponNum;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCouponRequestNum() {
                return couponRequestNum;
            }

            public void setCouponRequestNum(String couponRequestNum) {
                this.couponRequestNum = couponRequestNum;
            }
        }
    }
}
