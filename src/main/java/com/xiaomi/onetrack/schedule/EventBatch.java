package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/** One batch of the second store's records for upload. */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isFinal;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean isFinal) {
        this.count = count;
        this.events = events;
        this.isFinal = isFinal;
    }
}
