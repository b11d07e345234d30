/*
 * Builds an event payload from the constructor arguments, stamping the creation time and asking
 * ConfigManager2 for the event type with 1 passed as the last argument.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.storage.ConfigManager2;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

public class EventRecord extends EventPayload {
    private static final String TAG = null;

    /**
     * Setters run in order inside one try, so invalid params JSON throws at setParams, skips
     * setEventType, and still returns an object whose earlier fields are set.
     */
    public EventRecord(String appId, String eventId, String eventName, String params) {
        try {
            setAppId(appId);
            setEventName(eventName);
            setEventId(eventId);
            setCreatedAt(System.currentTimeMillis());
            setParams(new JSONObject(params));
            setEventType(ConfigManager2.getInstance().getInt(appId, eventName, Base64DecryptUtils.decrypt(new byte[]{}, 151), 1));
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 78) + e.toString());
        }
    }
}
