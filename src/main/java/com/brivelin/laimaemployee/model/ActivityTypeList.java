/*
 * Holds the tag reply as a list of entries, each with three text fields, name, info and rec, which
 * are stored and returned unchanged.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of shop/findActivityTypeList: the activity tags.
 */
public class ActivityTypeList {
    /**
     * Null until set, so callers check it before iterating over the tags.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry holds no numbers, so nothing needs parsing.
     */
    public static class DataBean {
        private String name;
        private String info;
        private String rec;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getRec() {
            return rec;
        }

        public void setRec(String rec) {
            this.rec = rec;
        }
    }
}
