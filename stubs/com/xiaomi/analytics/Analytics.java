// Stand-in for Xiaomi Analytics (com.xiaomi.analytics.Analytics): hands out one Tracker per tracker id.
package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    private static Analytics instance;
    private final Map<String, Tracker> trackers = new HashMap<>();
    private boolean debugOn;

    private Analytics() {
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public synchronized Tracker getTracker(String trackerId) {
        Tracker tracker = trackers.get(trackerId);
        if (tracker == null) {
            tracker = new Tracker(trackerId);
            trackers.put(trackerId, tracker);
        }
        return tracker;
    }

    public void setDebugOn(boolean on) {
        debugOn = on;
    }
}
