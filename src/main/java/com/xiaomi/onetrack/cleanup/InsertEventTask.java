/*
 * Runnable that copies the records carried by a batch payload into an EventStore one at a time
 * through the static EventStore.insert.
 */
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event3.EventPayload;

import java.util.List;

/** The second store keeps the records that a batch event carries. */
public class InsertEventTask implements Runnable {
    public final EventStore store;
    public final EventPayload payload;

    public InsertEventTask(EventStore store, EventPayload payload) {
        this.store = store;
        this.payload = payload;
    }

    @Override
    public void run() {
        // A payload that is not a batch does nothing.
        if (!(payload instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) payload).getRecords();
        // A batch with a null record list inserts nothing, and no error is raised.
        if (records != null) {
            for (EventRecord record : records) {
                EventStore.insert(store, record);
            }
        }
    }
}
