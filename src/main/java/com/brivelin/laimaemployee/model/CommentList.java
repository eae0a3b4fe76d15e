/*
 * Holds a comment list reply: a data object with a total comment count and a list of comments.
 * Each comment names its author and, for replies, the person addressed, along with its text, time
 * and picture link. Comments are Serializable, so one can be written whole, including those built
 * by hand for a reply.
 */
package com.brivelin.laimaemployee.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of comment/findCommentList. toPersonType "" marks a top-level comment, otherwise a reply
 * to toUserName. ListBean is also built by hand to reply to a comment.
 */
public class CommentList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int here, while the feed and detail replies carry commentNum as text; it is stored on
         * its own and is not recomputed from the list size.
         */
        private int commentNum;
        private List<ListBean> list;

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * Activity id as text, the same type as the feed rows' id.
             */
            private String activityId;
            private String fromUserid;
            private String fromUserName;
            private String fromPersonType;
            private String toUserName;
            /**
             * A hand-built ListBean leaves this null unless it is set, and null is not the empty
             * string. A check such as "".equals(toPersonType) therefore treats an unset value as a
             * reply, not as a top-level comment.
             */
            private String toPersonType;
            private String info;
            /**
             * Creation time is kept as the reply's text; nothing here parses or orders it.
             */
            private String createTime;
            private String userImgUrl;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getFromUserid() {
                return fromUserid;
            }

            public void setFromUserid(String fromUserid) {
                this.fromUserid = fromUserid;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getFromPersonType() {
                return fromPersonType;
            }

            public void setFromPersonType(String fromPersonType) {
                this.fromPersonType = fromPersonType;
            }

            public String getToUserName() {
                return toUserName;
            }

            public void setToUserName(String toUserName) {
                this.toUserName = toUserName;
            }

            public String getToPersonType() {
                return toPersonType;
            }

            public void setToPersonType(String toPersonType) {
                this.toPersonType = toPersonType;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUserImgUrl() {
                return userImgUrl;
            }

            public void setUserImgUrl(String userImgUrl) {
                this.userImgUrl = userImgUrl;
            }
        }
    }
}
