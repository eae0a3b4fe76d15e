package com.brivelin.laimaemployee.model;

/**
 * Reply envelope whose data is read as text: the message of a failed reply (or of a write).
 * A non-string data (list or object) arrives as its JSON text.
 */
public class JBModel {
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
