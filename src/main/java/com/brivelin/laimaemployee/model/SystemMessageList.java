/*
 * Maps a list of system messages, each a creation time and a text content.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of getSystemMessageList.
 */
public class SystemMessageList {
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

    public static class DataBean {
        /**
         * The lower-case createtime matches the reply key; the time is plain text, not a date.
         */
        private String createtime;
        private String content;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
