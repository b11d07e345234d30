/*
 * Saves one EventPayload into the given EventDatabase, hands it to EventStore, logs its name and
 * params, and then signals EventUploader with the event's type.
 */
package com.xiaomi.onetrack.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.util.Logger;

public class EventSaveTask implements Runnable {
    public final EventDatabase storage;
    public final EventPayload event;

    public EventSaveTask(EventDatabase storage, EventPayload event) {
        this.storage = storage;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The insert comes first. If it throws, the catch skips the submit and the upload
            // message, so an event that was not stored is never signalled.
            EventDatabase.insertEvent(storage, event);
            EventStore.getInstance().submit(event);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 86),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126) + event.getEventName()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 38) + event.getParams().toString());
            // The message is keyed by the event's own type, so each kind of event triggers the
            // uploader's handling for that type.
            int eventType = event.getEventType();
            EventUploader.getInstance().sendMessage(eventType, false);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 213), e);
        }
    }
}
