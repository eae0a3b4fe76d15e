/*
 * Holds the friend list reply: a list of customers, each with an id, name, remark, icon, type,
 * phone, balance, score and chat name, all as text. Each customer extends the IndexBar library's
 * pinyin bean and overrides getTarget to pick between the remark and the name.
 */
package com.brivelin.laimaemployee.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getFriendList. type is "1" (money), "2" (star, with score) or "3" (like).
 */
public class FriendList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so one customer can be written whole with Java serialization.
     */
    public static class DataBean extends BaseIndexPinyinBean implements Serializable {
        private String userId;
        private String name;
        private String remark;
        private String userIconUrl;
        private String type;
        private String phone;
        /**
         * Balance and score are text; per the class comment, score matters for type "2", and both
         * need parsing before any arithmetic.
         */
        private String balance;
        private String score;
        private String hx_username;

        /**
         * Rows show the remark when there is one, else the name; the A-Z index sorts by the same text.
         */
        @Override
        public String getTarget() {
            // remark must not be null, since isEmpty is called on it. With remark "" and name
            // "Guest" the result is "Guest", and with remark "Regular" it is "Regular".
            return remark.isEmpty() ? name : remark;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Changing the remark changes what getTarget returns.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getHx_username() {
            return hx_username;
        }

        public void setHx_username(String hx_username) {
            this.hx_username = hx_username;
        }
    }
}
