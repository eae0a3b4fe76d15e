package com.brivelin.laimaemployee.event;

/**
 * Tells the "me" page that the profile or the shop changed. time carries a new nickname
 * ("" when unchanged); name carries the shop name after a shop edit.
 */
public class MeEvent {
    private String time;
    private String name;

    public MeEvent(String time, String name) {
        this.time = time;
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
