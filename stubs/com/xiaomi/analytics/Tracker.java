// Stand-in for Xiaomi Analytics (com.xiaomi.analytics): a tracker keeps the actions handed to it, in order,
// where the real SDK would send them to its service.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    private final String id;
    private final List<Action> tracked = Collections.synchronizedList(new ArrayList<Action>());

    Tracker(String id) {
        this.id = id;
    }

    public void track(String channel, Action action) {
        tracked.add(action);
    }

    public void track(String channel, Action action, LogEvent.IdType idType) {
        tracked.add(action);
    }

    public String getId() {
        return id;
    }

    public List<Action> getTracked() {
        return tracked;
    }
}
