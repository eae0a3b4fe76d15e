/*
 * Maps the take-out category list; each DataBean is a category id and name, plus a selection flag
 * that the screen sets itself.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of getShopGoodsTypeList. ischoose is not sent: it marks the selected type on screen.
 */
public class TakeOutTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String type_name;
        /**
         * After every parse this flag is false, so the selected category must be marked again on
         * the fresh list. The getter isIschoose maps to the property ischoose.
         */
        private boolean ischoose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public boolean isIschoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }
    }
}
