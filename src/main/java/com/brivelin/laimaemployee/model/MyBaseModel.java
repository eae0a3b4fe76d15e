package com.brivelin.laimaemployee.model;

/**
 * Same shape as JBModel: state plus data as text (a list or object arrives as its JSON text).
 */
public class MyBaseModel {
    private int state;
    private String data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
