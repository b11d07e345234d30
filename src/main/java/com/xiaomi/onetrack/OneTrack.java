/*
 * Entry point of the analytics engine. createInstance sets up the shared context and device state
 * first, then the stores, uploaders, receivers and config fetches, and returns an instance that
 * holds the configuration. track serialises parameters on the caller's thread, then on
 * TaskExecutor either records the event or, while the privacy policy is not accepted, saves it to
 * FileCache. Accepting the policy replays the cached events through the same record path. record
 * wraps a header and body into JSON and adds a single or batch payload to EventDatabase. Static
 * switches on DeviceInfo and Logger turn the engine, networking and logging on or off.
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event2.EventRecord;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventPayload;
import com.xiaomi.onetrack.event3.ReceiverRegistrar;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.storage.ConfigFetcher;
import com.xiaomi.onetrack.storage.ConfigManager;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SampleRate;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.worker.EventDatabase;
import com.xiaomi.onetrack.worker.EventUploader;
import com.xiaomi.onetrack.worker.FileCache;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The front of the analytics engine: starts it, and records the app's events. */
public class OneTrack {
    private static final String TAG = "OneTrack";
    /**
     * Rate of 100 passed to every event that record builds.
     */
    private static final SampleRate FULL_SAMPLE = new SampleRate(100);
    // The two parts that EventPayload.isValid() asks a stored event for: its common header and its body.
    private static final String KEY_HEADER = HexDecryptUtils.decrypt(new byte[]{}, 185);
    private static final String KEY_BODY = Base64DecryptUtils.decrypt(new byte[]{}, 26);

    public enum NetType {
        WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, UNKNOWN, ETHERNET, NOT_CONNECTED
    }

    public enum Mode {
        /**
         * Each mode carries a lowercase type string, returned by getType.
         */
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Tells which events may carry the advertising id. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private final Configuration configuration;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        // Passing a null configuration keeps any configuration set earlier, so this can be called
        // before or after createInstance.
        AppContext.init(context, null);
        DeviceInfo.networkAccess = enable;
    }

    /** Starts the engine: stores, uploaders, receivers and config fetches. */
    public static OneTrack createInstance(Context context, Configuration configuration) {
        // Must come first: the calls after it read the context and configuration that AppContext
        // holds.
        AppContext.init(context, configuration);
        DeviceInfo.init(configuration);
        Context app = AppContext.getContext();
        ReceiverRegistrar.init(app);
        EventDatabase.init(app);
        EventStore.init(app);
        // Called only to create the uploader and scheduler singletons; the returned instances are
        // not kept.
        EventUploader.getInstance();
        UploadScheduler.getInstance();
        ConfigManager.scheduleSync();
        ConfigFetcher.submitConfigTask(configuration.getAppId());
        return new OneTrack(configuration);
    }

    /** Until the policy is accepted, events wait in the file cache; then they are recorded. */
    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        // The flag is set before the replay, so tracks that run from now on record directly
        // instead of caching.
        DeviceInfo.privacyAccepted = accepted;
        if (accepted) {
            // Each cached event goes through record, as if it had just been tracked with privacy
            // accepted.
            FileCache.uploadCache(new UploadCallback() {
                @Override
                public void onEvent(String id, String payload) {
                    record(id, payload);
                }
            });
        }
    }

    public static void setDebugMode(boolean debug) {
        // One flag sets all three logger switches together.
        Logger.enabled = debug;
        Logger.debugEnabled = debug;
        Logger.debugMode = debug;
    }

    public static void setDisable(boolean disable) {
        DeviceInfo.sdkDisabled = disable;
    }

    public static void setTestMode(boolean test) {
        Logger.DEBUG = test;
    }

    public void track(final String eventName, Map<String, Object> params) {
        // Events are dropped silently while the SDK is disabled or when the name is null or empty.
        if (DeviceInfo.sdkDisabled || TextUtils.isEmpty(eventName)) {
            return;
        }
        // Null params become "{}". The map is turned into text now, so later changes to it do not
        // reach the event.
        final String body = new JSONObject(params == null ? new HashMap<String, Object>() : params).toString();
        // off the main thread: the common header reads the OAID
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The privacy flag is read when the task runs, not when track was called.
                if (DeviceInfo.privacyAccepted) {
                    record(eventName, body);
                } else {
                    FileCache.saveEvent(eventName, body);
                }
            }
        });
    }

    private void record(String eventName, String body) {
        try {
            JSONObject data = new JSONObject();
            // The header is built from the event name and configuration, with the full sample
            // rate.
            data.put(KEY_HEADER, EventPayload.buildEvent(eventName, configuration, null, FULL_SAMPLE, false, false));
            data.put(KEY_BODY, new JSONObject(body));
            String appId = configuration.getAppId();
            String eventId = UUID.randomUUID().toString();
            // The body is parsed again to choose the type: {"a":1} gives an EventRecord, and a
            // body holding the batch-records key gives an EventBatch.
            EventPayload payload = new JSONObject(body).has(EventPayload.EventKeys.BATCH_RECORDS)
                    ? new EventBatch(appId, eventId, eventName, data.toString())
                    : new EventRecord(appId, eventId, eventName, data.toString());
            // Both payload types carry the app id, a fresh random UUID and the full JSON text.
            EventDatabase.getInstance().add(payload);
        } catch (Exception e) {
            // Any failure, including a body that does not parse, is logged and the event is
            // dropped.
            Logger.e(TAG, "track " + eventName, e);
        }
    }
}
