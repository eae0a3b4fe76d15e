/*
 * Maps the data object of the reply onto DataBean; the envelope's state is not kept in this class.
 */
package com.brivelin.laimaemployee.model;

/**
 * Reply of shop/judgeShopActivity: activities the shop may still publish today.
 */
public class JudgesShopa {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An absent key leaves 0, the same as an explicit 0.
         */
        private int remainTime;

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }
    }
}
