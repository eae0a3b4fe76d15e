/*
 * Maps the shop's comment list: each DataBean is one comment with its author, text, time, attached
 * pictures and the activity it was made on. Times and ids are kept as the strings sent, so any
 * ordering or lookup by them works on text.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of comment/getShopCommentList: comments on the shop's activities.
 */
public class ShopCommentList {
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
         * List of picture URLs; null when the key is missing, so a comment without pictures may
         * give null rather than an empty list.
         */
        private List<String> picList;
        private String userName;
        /**
         * Plain text, not a parsed date: sorting these strings matches time order only if the
         * server uses a fixed-width format.
         */
        private String createTime;
        private String info;
        private String shopName;
        private String activityTitle;
        /**
         * activityId and activityTitle tie the comment to its activity; the id is a string, so
         * compare it with equals.
         */
        private String activityId;
        private String toUserid;

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getToUserid() {
            return toUserid;
        }

        public void setToUserid(String toUserid) {
            this.toUserid = toUserid;
        }
    }
}
