package com.brivelin.laimaemployee.event;

/**
 * An activity changed: tag 2 = one was published (the feed reloads), 1 = the activity with the
 * given id was deleted (its row is removed).
 */
public class HdEvent {
    private int tag;
    private String id;

    public HdEvent(int tag) {
        this.tag = tag;
    }

    public HdEvent(int tag, String id) {
        this.tag = tag;
        this.id = id;
    }

    public int getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }
}
