/*
 * Value holder set once in the constructor: the events of one upload batch, their count, their
 * ids, and whether more batches follow.
 */
package com.xiaomi.onetrack.worker;

import org.json.JSONArray;

import java.util.ArrayList;

/** One batch of stored events for upload. */
public class PendingBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> eventIds;
    /**
     * True when this batch is the last one to send.
     */
    public final boolean isLast;

    public PendingBatch(JSONArray events, int count, ArrayList<Long> eventIds, boolean isLast) {
        this.events = events;
        this.count = count;
        this.eventIds = eventIds;
        this.isLast = isLast;
    }
}
