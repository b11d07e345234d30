/*
 * Builds one batch event from an app id, event id, event name and a JSON text, and expands a
 * string array inside a nested JSON object into one EventRecord per non-empty entry. The
 * constructor stores the metadata first, then the whole parsed object as params, then calls
 * parseRecords before stripBatchKey. The order matters because stripping removes the array from
 * the nested object, which params still references. A parse failure is logged and keeps the fields
 * set before it, with records left null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.storage.ConfigManager2;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventPayload {
    private static final String defaultTag = null;
    private List<EventRecord> records = null;

    public EventBatch(String str, String str2, String str3, String str4) {
        try {
            setAppId(str);
            setEventName(str3);
            setEventId(str2);
            setCreatedAt(System.currentTimeMillis());
            JSONObject jSONObject = new JSONObject(str4);
            JSONObject optJSONObject = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            setParams(jSONObject);
            // The event type is read from configuration keyed by app id and event name, with 0
            // passed as the default.
            setEventType(ConfigManager2.getInstance().getInt(str, str3, HexDecryptUtils.decrypt(new byte[]{}, 126), 0));
            parseRecords(optJSONObject);
            // The nested object belongs to the params object, so this removal also drops the array
            // from the stored params; it must run after parseRecords.
            stripBatchKey(optJSONObject);
        } catch (Exception e) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 199) + e.toString());
        }
    }

    private void stripBatchKey(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        if (jSONObject.has(EventPayload.EventKeys.BATCH_RECORDS)) {
            jSONObject.remove(EventPayload.EventKeys.BATCH_RECORDS);
        }
    }

    public List<EventRecord> getRecords() {
        return this.records;
    }

    /**
     * records stays null when the object or the array is missing or the array is empty; if every
     * entry is an empty string it becomes an empty list instead. A throw mid-loop is logged and
     * leaves the previous records untouched, because the list is assigned only after the loop.
     */
    public void parseRecords(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(EventPayload.EventKeys.BATCH_RECORDS);
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    if (!TextUtils.isEmpty(optString)) {
                        // Some entries get a random UUID suffix appended.
                        if (optString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100)) && !optString.contains(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                            if (optString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
                                optString = optString + Base64DecryptUtils.decrypt(new byte[]{}, 176) + UUID.randomUUID().toString();
                            } else {
                                optString = optString + Base64DecryptUtils.decrypt(new byte[]{}, 61) + UUID.randomUUID().toString();
                            }
                        }
                        // Every record copies the batch metadata: content holds the app id,
                        // payload the event name, extra the event id and timestamp the creation
                        // time. EventRecord.isValid therefore passes when the app id, the event id
                        // and the entry are all non-empty.
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setContent(getAppId());
                        eventRecord.setPayload(getEventName());
                        eventRecord.setTimestamp(getCreatedAt());
                        eventRecord.setExtra(getEventId());
                        eventRecord.setName(optString);
                        arrayList.add(eventRecord);
                    }
                }
                this.records = arrayList;
            }
        } catch (Throwable th) {
            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 240) + th.getMessage());
        }
    }
}
