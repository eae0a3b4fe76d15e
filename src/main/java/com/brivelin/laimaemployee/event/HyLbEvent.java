package com.brivelin.laimaemployee.event;

/**
 * A recharge member changed; the member list reloads.
 */
public class HyLbEvent {
    private int type;

    public HyLbEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
