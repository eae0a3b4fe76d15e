/*
 * Maps the member list used for charging. Each DataBean is one member row and also an index-bar
 * item, since it extends the library's pinyin bean, whose getTarget names the text the index sorts
 * and groups by. Serializable lets a single row travel in an Intent or Bundle.
 */
package com.brivelin.laimaemployee.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getRechargeUserList: the shop's recharge members. charge 1 means the cash card can
 * be charged; a balance of 0 blocks charging.
 */
public class RechargeUserList {
    /**
     * Null when the reply has no data key, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseIndexPinyinBean implements Serializable {
        private String userid;
        private String username;
        private String remark;
        private String phone;
        /**
         * Primitive int, so a missing key reads as 0, which is not the value 1 that allows
         * charging.
         */
        private int charge;
        /**
         * A double that defaults to 0.0 when absent, so by the rule above an absent balance also
         * blocks charging. Being binary floating point, it should be formatted rather than
         * compared exactly; for example, 0.1 + 0.2 is not 0.3.
         */
        private double balance;
        private String userIconUrl;

        /**
         * Rows show the user name first ("name(remark)"), so the A-Z index sorts by it.
         */
        @Override
        public String getTarget() {
            return username;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getCharge() {
            return charge;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }
    }
}
