/*
 * Maps the shop detail reply: DataBean holds the shop's name, address, description, icon,
 * background and photo gallery. Both classes are Serializable so the whole object can be passed in
 * an Intent or Bundle. This works only while every field, including the runtime list behind
 * picList, is serializable too.
 */
package com.brivelin.laimaemployee.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of shopmanager/getShopDetailInfos. envdes is "" or one comma-separated entry per
 * shop photo; picList holds the photo URLs.
 */
public class ShopDetailInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String address;
        private String description;
        private String shopIconUrl;
        private String shopBg;
        /**
         * Splitting on "," gives the per-photo entries. Check for "" first, because "".split(",")
         * returns one empty string, not an empty array, and so would count as one photo.
         */
        private String envdes;
        private String detailShoppicPath;
        /**
         * Null when the key is absent. java.util.List itself is not Serializable, so serializing
         * works only when the parsed instance, such as an ArrayList, is.
         */
        private List<String> picList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getShopBg() {
            return shopBg;
        }

        public void setShopBg(String shopBg) {
            this.shopBg = shopBg;
        }

        public String getEnvdes() {
            return envdes;
        }

        public void setEnvdes(String envdes) {
            this.envdes = envdes;
        }

        public String getDetailShoppicPath() {
            return detailShoppicPath;
        }

        public void setDetailShoppicPath(String detailShoppicPath) {
            this.detailShoppicPath = detailShoppicPath;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
