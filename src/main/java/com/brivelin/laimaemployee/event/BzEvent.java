package com.brivelin.laimaemployee.event;

/**
 * A customer's remark was saved; the friend list shows the new remark.
 */
public class BzEvent {
    private int pos;
    private String remark;

    public BzEvent(int pos, String remark) {
        this.pos = pos;
        this.remark = remark;
    }

    public int getPos() {
        return pos;
    }

    public String getRemark() {
        return remark;
    }
}
