/*
 * Maps the goods list of one take-out category: each DataBean is one item with its numeric id and
 * category id, name, two prices, stock and picture. Field and accessor names keep the reply's
 * snake_case keys, such as getType_id for type_id, so renaming an accessor would stop that key
 * from mapping when the reply is parsed by property name.
 */
package com.brivelin.laimaemployee.model;

import java.util.List;

/**
 * Reply of getShopGoodsList: the goods of one type; goods_pic may be null or "".
 */
public class TakeOutGoodsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Numeric ids are ints and default to 0 when absent.
         */
        private int id;
        private int type_id;
        private String goods_name;
        /**
         * Prices and stock are strings as sent; parse them before arithmetic or comparison.
         */
        private String current_price;
        private String price;
        private String left_num;
        /**
         * Check it with TextUtils.isEmpty, which covers both null and "", before loading it as an
         * image.
         */
        private String goods_pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLeft_num() {
            return left_num;
        }

        public void setLeft_num(String left_num) {
            this.left_num = left_num;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }
    }
}
