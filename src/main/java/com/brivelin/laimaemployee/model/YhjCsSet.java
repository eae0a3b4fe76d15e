/*
 * Plain settings holder with no logic: type and category are ints, every amount, count and date is
 * a string, and info is free text.
 */
package com.brivelin.laimaemployee.model;

import java.io.Serializable;

/**
 * Red packet / coupon settings of an activity being published; passed back in a Bundle, hence
 * Serializable. type 1 is a voucher (with couponRequestNum), 2 a red packet; category 1 or 2.
 */
public class YhjCsSet implements Serializable {
    /**
     * Defaults to 0 on a new object, which is neither 1 nor 2, so an unset type matches no kind.
     */
    private int type;
    /**
     * Also 0 until set, which is outside the values 1 and 2.
     */
    private int category;
    private String couponNum;
    /**
     * Meaningful only for type 1; for a red packet it can stay null.
     */
    private String couponRequestNum;
    private String num;
    /**
     * startDate and endDate are text; this class does not check their format or that the start
     * precedes the end.
     */
    private String startDate;
    private String endDate;
    private String info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponRequestNum() {
        return couponRequestNum;
    }

    public void setCouponRequestNum(String couponRequestNum) {
        this.couponRequestNum = couponRequestNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
