package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here.
 */
public class AdjustEvent {

    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
