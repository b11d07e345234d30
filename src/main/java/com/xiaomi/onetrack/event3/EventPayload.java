/*
 * Holds one event record (app id, event id, name, type, params and two timestamps), filled either
 * through setters or through the fluent PayloadBuilder. It also builds the JSON object of common
 * device and app properties sent with an event. The String variant of buildEvent delegates to
 * buildEventWithPlugin, which stamps the build time and takes app id and channel from the
 * Configuration. The ApiEvent variant takes timestamp, app id, channel and anonymous credentials
 * from the event itself. In both, shieldEvent drops the identifier, session, plugin, anonymous and
 * user-type fields, and the international check chooses between GAID and IMEI/OAID.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.config.HashUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.SampleRate;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    public static final int TYPE_NORMAL = 0; // 普通事件
    public static final int TYPE_REALTIME = 1; // 实时事件
    public static final int TYPE_INSTANT = 2; // 秒传事件

    private long timestamp; // 上报时间戳
    private String appId;
    private String eventId;
    private String eventName;
    private int eventType;
    private JSONObject params;
    /**
     * Set only through setCreatedAt or the builder and kept apart from timestamp; nothing in this
     * class derives one from the other.
     */
    private long createdAt;

    private static final String TAG = null;

    /**
     * Passed as the second decrypt argument for the first key that isValid requires in params.
     */
    private static final int HASH_BIT = 185;

    /**
     * 事件公共参数
     */
    public static class EventKeys {
        /**
         * Each key is resolved once when EventKeys is initialized, and the build methods use these
         * values as JSON property names, so changing one renames that field in every event built
         * here.
         */
        public static String EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 179);
        public static String IMEI = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        public static String OAID = HexDecryptUtils.decrypt(new byte[]{}, 132);
        public static String DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        public static String GAID = Base64DecryptUtils.decrypt(new byte[]{}, 206);
        public static String INSTANCE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        public static String SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 147);
        public static String MODEL = Base64DecryptUtils.decrypt(new byte[]{}, 3);
        public static String MANUFACTURER = Base64DecryptUtils.decrypt(new byte[]{}, 129);
        public static String PLATFORM = Base64DecryptUtils.decrypt(new byte[]{}, 231);
        public static String OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        public static String ROM_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 129);
        public static String ANDROID_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 194);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 229);
        public static String PACKAGE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 236);
        public static String APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 222);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 108);
        public static String TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 78);
        public static String REGION = Base64DecryptUtils.decrypt(new byte[]{}, 202);
        public static String NETWORK_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 86);
        public static String LOCALE = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        public static String PLUGIN_ID = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        public static String SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 10);
        public static String ANONYMOUS_ID = HexDecryptUtils.decrypt(new byte[]{}, 212);
        public static String ANONYMOUS_TOKEN = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        public static String USER_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 149);
        public static String MODE = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        public static String SIGNATURE = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        public static String DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 245);
        public static String SAMPLE_RATE = HexDecryptUtils.decrypt(new byte[]{}, 248);
        public static String DEVICE_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        public static String AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 251);
        public static String SHIELD_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        public static String DATA_ACCESSOR = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        public static String TRANSPORT_STRATEGY = HexDecryptUtils.decrypt(new byte[]{}, 144);
        // the records (report addresses) that a batch event carries in its body
        public static String BATCH_RECORDS = "batch_records";
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public JSONObject getParams() {
        return params;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * True only when params exists, holds both required keys, and appId and eventId are non-empty;
     * TextUtils.isEmpty treats null and "" alike. Any exception thrown while checking is logged
     * and the method returns false, so callers see a bad payload as invalid rather than as an
     * error.
     */
    public boolean isValid() {
        try {
            return params != null &&
                    params.has(HexDecryptUtils.decrypt(new byte[]{}, HASH_BIT)) && params.has(Base64DecryptUtils.decrypt(new byte[]{}, 26)) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(eventId);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 214), e);
        }
        return false;
    }

    /**
     * No-argument constructor for setter-based filling; every field starts at 0 or null until set,
     * so isValid is false until params, appId and eventId are supplied.
     */
    public EventPayload() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Copies the builder's fields one for one; params is the same JSONObject reference the builder
     * holds, so later changes to that object show in every payload built from it.
     */
    private EventPayload(PayloadBuilder builder) {
        timestamp = builder.timestamp;
        appId = builder.appId;
        eventId = builder.eventId;
        eventName = builder.eventName;
        eventType = builder.eventType;
        params = builder.params;
        createdAt = builder.createdAt;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    /**
     * Passes an empty pluginId, so putPluginId falls back to config.getPluginId(); the result is
     * otherwise identical to buildEventWithPlugin.
     */
    public static JSONObject buildEvent(String event, Configuration config, OneTrack.IEventHook iEventHook, SampleRate sample, boolean shieldEvent, boolean shieldOperator) throws JSONException {
        return buildEventWithPlugin(event, config, iEventHook, "", sample, shieldEvent, shieldOperator);
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Requires non-null config and sample, since both are dereferenced unconditionally. Throws
     * JSONException from any put, in which case no partial object is returned.
     */
    public static JSONObject buildEventWithPlugin(String event, Configuration config, OneTrack.IEventHook iEventHook, String pluginId, SampleRate sample, boolean shieldEvent, boolean shieldOperator) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.EVENT, event);
        if (!shieldEvent) {
            // A device-level international setting, when present, overrides the configuration: if
            // hasInternationalSetting() is true and isInternational() is false, the domestic
            // branch runs even when config.isInternational() is true.
            if (DeviceInfo.hasInternationalSetting() ? DeviceInfo.isInternational() : config.isInternational()) {
                // GAID is added only for events the hook reports as recommended, and only when
                // non-empty; a null hook means no GAID at all.
                if (iEventHook != null && iEventHook.isRecommendEvent(event)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.GAID, gaid);
                    }
                }
            } else {
                // The domestic branch writes IMEI and OAID without an emptiness check; with
                // Android's org.json a null value removes the key instead of storing null, so a
                // missing identifier leaves the field absent.
                String imei = DeviceUtil.getFirstDeviceId(context);
                json.put(EventKeys.IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                json.put(EventKeys.OAID, oaid);
            }
            // Session, plugin id, anonymous credentials and user type are written only for
            // non-shielded events; everything from here down to the return is written in both
            // cases.
            json.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            putPluginId(json, config, pluginId);
            putIdentifiers(json, context);
            json.put(EventKeys.USER_TYPE, DeviceInfo.getUserType());
        }
        // Device, OS, app and environment fields that every event carries, shielded or not.
        json.put(EventKeys.MODEL, DeviceUtil.getModel());
        json.put(EventKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        json.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 0));
        json.put(EventKeys.OS_VERSION, DeviceInfo.getOsVersion());
        json.put(EventKeys.ROM_VERSION, DeviceInfo.getRomVersion());
        json.put(EventKeys.ANDROID_VERSION, DeviceInfo.getAndroidVersion());
        json.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        // The build time, not the time the event happened; the ApiEvent variant uses the event's
        // own timestamp instead.
        json.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.REGION, DeviceInfo.getRegion());
        json.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.LOCALE, DeviceInfo.getLocale());
        json.put(EventKeys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 80));
        // shieldOperator both selects the ad-event app id and is echoed under AD_EVENT, so the two
        // fields always agree in this variant.
        if (shieldOperator) {
            json.put(EventKeys.APP_ID, config.getAdEventAppId());
        } else {
            json.put(EventKeys.APP_ID, config.getAppId());
        }
        json.put(EventKeys.AD_EVENT, shieldOperator);
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // A null or empty configured channel falls back to a fixed default, so CHANNEL is always
        // present.
        String channel = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel() : Base64DecryptUtils.decrypt(new byte[]{}, 87);
        json.put(EventKeys.CHANNEL, channel);

        // A configuration with no mode is reported as APP.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        json.put(EventKeys.MODE, mode.getType());
        // The app signature is sent only in hashed form; hashStringOrEmpty yields a string even
        // when no signature is available.
        String sign = HashUtils.hashStringOrEmpty(AppInfo.getSignature());
        json.put(EventKeys.SIGNATURE, sign);

        // DEBUG appears only when debug logging is on; otherwise the key is absent rather than
        // false.
        if (Logger.debugEnabled) {
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.SAMPLE_RATE, sample.getRate());

        json.put(EventKeys.DEVICE_TYPE, DeviceUtil.getDeviceCategory(context));
        // Records whether the identifying fields above were withheld, so the receiver can tell a
        // shielded event from one whose identifiers were simply unavailable.
        json.put(EventKeys.SHIELD_EVENT, shieldEvent);
        return json;
    }

    /**
     * Same layout as buildEventWithPlugin with these differences: plugin id always comes from
     * config, and anonymous credentials come from the event rather than AppInfo. Timestamp, app id
     * and channel are read from the event, shieldOperator does not change the app id, and a
     * TRANSPORT_STRATEGY field is added. Requires non-null event, config and sample.
     */
    public static JSONObject buildEvent(ApiEvent event, Configuration config, OneTrack.IEventHook iEventHook, SampleRate sample, boolean shieldEvent, boolean shieldOperator) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.EVENT, event.getEventName());
        if (!shieldEvent) {
            if (DeviceInfo.hasInternationalSetting() ? DeviceInfo.isInternational() : config.isInternational()) {
                if (iEventHook != null && iEventHook.isRecommendEvent(event.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        json.put(EventKeys.GAID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getFirstDeviceId(context);
                json.put(EventKeys.IMEI, imei);
                String oaid = OaidManager.getInstance().getOaid(context);
                json.put(EventKeys.OAID, oaid);
            }
            json.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            json.put(EventKeys.PLUGIN_ID, config.getPluginId());
            // Both the anonymous id and token must be non-empty; if either is missing, neither is
            // written.
            if (!TextUtils.isEmpty(event.getAnonymousId()) && !TextUtils.isEmpty(event.getAnonymousToken())) {
                json.put(EventKeys.ANONYMOUS_ID, event.getAnonymousId());
                json.put(EventKeys.ANONYMOUS_TOKEN, event.getAnonymousToken());
            }
            json.put(EventKeys.USER_TYPE, DeviceInfo.getUserType());
        }
        // Here shieldOperator is only recorded; the app id below is always event.getAppId().
        json.put(EventKeys.AD_EVENT, shieldOperator);
        json.put(EventKeys.MODEL, DeviceUtil.getModel());
        json.put(EventKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        json.put(EventKeys.PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 38));
        json.put(EventKeys.OS_VERSION, DeviceInfo.getOsVersion());
        json.put(EventKeys.ROM_VERSION, DeviceInfo.getRomVersion());
        json.put(EventKeys.ANDROID_VERSION, DeviceInfo.getAndroidVersion());
        json.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        json.put(EventKeys.TIMESTAMP, event.getTimestamp());
        json.put(EventKeys.REGION, DeviceInfo.getRegion());
        json.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.LOCALE, DeviceInfo.getLocale());
        json.put(EventKeys.SDK_VERSION, Base64DecryptUtils.decrypt(new byte[]{}, 128));
        json.put(EventKeys.APP_ID, event.getAppId());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Falls back to a fixed default when the event has no channel, keeping CHANNEL always
        // present.
        String channel = !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 162);
        json.put(EventKeys.CHANNEL, channel);

        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        json.put(EventKeys.MODE, mode.getType());
        String sign = HashUtils.hashStringOrEmpty(AppInfo.getSignature());
        json.put(EventKeys.SIGNATURE, sign);

        if (Logger.debugEnabled) {
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.SAMPLE_RATE, sample.getRate());

        json.put(EventKeys.DEVICE_TYPE, DeviceUtil.getDeviceCategory(context));
        json.put(EventKeys.SHIELD_EVENT, shieldEvent);
        // Written only by this ApiEvent variant; events built from a plain name carry no transport
        // strategy.
        json.put(EventKeys.TRANSPORT_STRATEGY, HexDecryptUtils.decrypt(new byte[]{}, 155));
        return json;
    }

    /**
     * Reads the process-wide anonymous id and token from AppInfo and writes them only as a pair;
     * if either is empty, both keys stay absent.
     */
    private static void putIdentifiers(JSONObject json, Context context) throws JSONException {
        String anonymousId = AppInfo.getAnonymousId();
        String anonymousToken = AppInfo.getAnonymousToken();
        if(!TextUtils.isEmpty(anonymousId)&&!TextUtils.isEmpty(anonymousToken)){
            json.put(EventKeys.ANONYMOUS_ID, anonymousId);
            json.put(EventKeys.ANONYMOUS_TOKEN, anonymousToken);
        }
    }

    /**
     * An explicit non-empty pluginId wins; for "" or null the configured plugin id is written
     * instead, which is the path buildEvent(String, ...) always takes.
     */
    private static void putPluginId(JSONObject json, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and unset fields keep their
     * defaults (0 or null). build() does no validation, so check isValid() on the result before
     * use.
     */
    public static class PayloadBuilder {
        private long timestamp;
        private String appId;
        private String eventId;
        private String eventName;
        private int eventType;
        private JSONObject params;
        private long createdAt;

        public PayloadBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public PayloadBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public PayloadBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public PayloadBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public PayloadBuilder setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public PayloadBuilder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public PayloadBuilder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        /**
         * Each call returns a new EventPayload, but payloads from one builder share its params
         * object.
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }

}
