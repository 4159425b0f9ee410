package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Adjust attribution SDK, which is not rebuilt here. Attribution is known at once (organic), an adid exists from onCreate on, and tracked
 * events are kept in memory.
 */
public final class Adjust {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static String adid;
    private static AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        adid = UUID.randomUUID().toString().replace("-", "");
        attribution = AdjustAttribution.organic(adid);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static String getAdid() {
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        EVENTS.add(event.getEventToken());
    }
}
