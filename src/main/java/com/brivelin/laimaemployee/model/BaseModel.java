package com.brivelin.laimaemployee.model;

/**
 * Reply envelope read only for its state; 1 means success. Parsed from every kind of reply,
 * so it has no data property.
 */
public class BaseModel {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
