// Stand-in for Xiaomi Analytics (com.xiaomi.analytics): an ad event, which may carry third-party monitor URLs.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    private final String category;
    private final String event;
    private final List<String> adMonitors = new ArrayList<>();

    AdAction(String category, String event) {
        this.category = category;
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        adMonitors.addAll(urls);
        return this;
    }

    public String getCategory() {
        return category;
    }

    public String getEvent() {
        return event;
    }

    public List<String> getAdMonitors() {
        return adMonitors;
    }
}
