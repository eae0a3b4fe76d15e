package com.brivelin.laimaemployee.event;

/**
 * The day (yyyy-MM-dd) picked on the consumption page; the order lists reload for it.
 */
public class XfEvent {
    private String time;

    public XfEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
