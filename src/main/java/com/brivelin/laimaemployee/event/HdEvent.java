package com.brivelin.laimaemployee.event;

/**
 * An activity changed: tag 2 = one was published (the feed reloads), 1 = the opened one was
 * deleted (its row is removed).
 */
public class HdEvent {
    private int tag;

    public HdEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
