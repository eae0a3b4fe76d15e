package com.brivelin.laimaemployee.db;

/** Holds the chat user's local database; the chat stand-in keeps its data in memory, so there is none to open. */
public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    /** Closes the previous user's database before another user logs in. */
    public void closeDB() {
    }
}
