package com.brivelin.laimaemployee.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the main host to start a fragment over the whole screen (above the bottom tabs).
 */
public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
