/*
 * Carries the detail reply for one activity: a data object with the shop, the activity's text and
 * pictures, at most one coupon object and a list of goods. Every value sits in a plain field
 * reached through a getter and setter pair, so the types hold no logic. Counts such as comments
 * and praises stay text, while the coupon id, the coupon type and the goods stock are ints that
 * the class comment gives meanings to.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of shop/getActivityDetail. shopCouponDetail.id 0 means the activity has no coupon;
 * shopCouponDetail.type 0 is a cash coupon, any other value a voucher;
 * a goods with left_num below 1 is sold out.
 */
public class ActivityDetail {
    /**
     * Null until set, so callers check it before reading getData's fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Picture strings of the activity; the getter returns the same list object that was set,
         * so changes made through it reach this object.
         */
        private List<String> picList;
        private String shopIconUrl;
        private String activityType;
        private String shopName;
        private String createtime;
        private String title;
        private String content;
        private String address;
        /**
         * Comment and praise counts arrive as text, for example "12", so callers parse them before
         * adding one; a blank string would make Integer.parseInt throw.
         */
        private String commentNum;
        private String praiseNum;
        /**
         * May be null if never set, which differs from a coupon object whose id is 0, so callers
         * need both checks before reading coupon fields.
         */
        private ShopCouponDetailBean shopCouponDetail;
        /**
         * Goods of the activity, each with its own stock count in left_num.
         */
        private List<GoodsBean> goods;

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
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

        public ShopCouponDetailBean getShopCouponDetail() {
            return shopCouponDetail;
        }

        public void setShopCouponDetail(ShopCouponDetailBean shopCouponDetail) {
            this.shopCouponDetail = shopCouponDetail;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Coupon attached to the activity; only id and type are ints, and every count and date is
         * text.
         */
        public static class ShopCouponDetailBean {
            /**
             * A primitive int starts at 0, the value the class comment gives for no coupon, so a
             * coupon object whose id is never set reads as no coupon.
             */
            private int id;
            /**
             * Example: type 0 shows as a cash coupon, while 1 or 2 both fall to voucher, since
             * only 0 is singled out.
             */
            private int type;
            /**
             * The counts here (couponNum, num, fetchedCouponNum, usedCouponNum, couponRequestNum)
             * are text and must be parsed before comparing or subtracting them.
             */
            private String couponNum;
            /**
             * Start and end dates are kept as the reply's text; no format is checked here.
             */
            private String startDate;
            private String endDate;
            private String num;
            private String fetchedCouponNum;
            private String usedCouponNum;
            private String content;
            private String couponRequestNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCouponNum() {
                return couponNum;
            }

            public void setCouponNum(String couponNum) {
                this.couponNum = couponNum;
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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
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

        /**
         * One goods line of the activity; its price and picture stay text.
         */
        public static class GoodsBean {
            private String goodsId;
            private String goodsName;
            /**
             * Stock left. For example, 3 is still on sale, while 0 or a negative value is sold
             * out, because the test is below 1.
             */
            private int left_num;
            private String price;
            private String pic;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getLeft_num() {
                return left_num;
            }

            public void setLeft_num(int left_num) {
                this.left_num = left_num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
