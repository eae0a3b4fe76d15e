/*
 * Holds the activity feed reply as a list of rows, one per activity, each with shop, text, counts,
 * pictures and tags in plain fields. couponId and goods are ints read against 0, while the counts
 * and the photo count are text that must be parsed.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of shop/getActivityList: the activity feed. couponId/goods 0 mean none; imageInfo is the
 * photo count as text; activityType is "" or comma-separated tags.
 */
public class GetActivityList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Text id, the same type HdEvent carries for a deleted activity, so rows can be matched to
         * it with equals.
         */
        private String id;
        private String shopIconUrl;
        /**
         * Ints that read 0 when never set, which the class comment takes as no coupon or no goods.
         */
        private int couponId;
        private int goods;
        private String shopName;
        private String createtime;
        private String title;
        private String content;
        private String address;
        /**
         * Comment and praise counts are text here, unlike CommentList's int commentNum; parse them
         * before changing them, for example "4" to 5 after a new comment.
         */
        private String commentNum;
        private String praiseNum;
        /**
         * Photo count as text: Integer.parseInt("3") gives 3, while "" throws
         * NumberFormatException.
         */
        private String imageInfo;
        /**
         * Picture strings, returned as the same list object that was set.
         */
        private List<String> picList;
        /**
         * For "a,b", split(",") gives two tags, but "".split(",") gives one empty string, not an
         * empty array, so the "" case needs its own check.
         */
        private String activityType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getGoods() {
            return goods;
        }

        public void setGoods(int goods) {
            this.goods = goods;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(String imageInfo) {
            this.imageInfo = imageInfo;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }
    }
}
