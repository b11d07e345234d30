/*
 * Collects analytics events, adds shared fields to them, and then either sends them at once or
 * stores them for a batched upload. init must run first: it keeps the context, then starts the
 * config fetches, clock sync, event store, device info, cached report state and the periodic
 * upload timer. recordEvent is the main path: filterEvent may drop an event, fillCommonFields
 * stamps it, and dispatchEvent may send it directly; otherwise it is stored. pageStartTime is
 * shared by touchLastActive, onActivityStart and onActivityStop to measure how long a page was
 * visible.
 */
package app.analytics.report;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import analytics.device.DeviceInfo;
import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.asset.loader.TrustedClock;
import app.config.session.ConfigManager;
import app.database.EventReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AdCacheStore {
    public static AdCacheStore instance;
    public Context context;
    public long pageStartTime = 0;
    public long lastActiveTime = 0;

    public AdCacheStore() {}

    public static AdCacheStore getInstance() {
        // The instance is built on the first call, and later calls return the same object.
        if (instance == null) instance = new AnalyticsManager();
        return instance;
    }

    public void init(Context ctx) {
        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 137));
        context = ctx;
        // Any Throwable from a step below is caught and logged, so the steps after a failing one
        // are skipped and init still returns normally.
        try {
            ConfigManager.getInstance().saveInt(Base64DecryptUtils.decrypt(new byte[]{}, 23), 0);
            RemoteConfigManager.getInstance().fetchConfig();
            TrustedClock.getInstance().syncTime();
            EventReporter.getInstance().init(ctx);
            ConfigManager.getInstance().fetchRemoteConfig();
            DeviceInfo.getInstance().collectDeviceInfo();
            ReportCache.getInstance().loadFromPrefs();
            ReportTimer.getInstance().startTimer();
            ConfigManager.getInstance().loadSessionData();
            ConfigManager.getInstance().loadCustomParams();
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 194) + e);
        }
    }

    public void touchLastActive() {
        // lastActiveTime moves forward on every call. pageStartTime is set only when it is zero,
        // so it keeps the earliest start until onActivityStop resets it.
        lastActiveTime = TrustedClock.getInstance().currentDate().getTime();
        if (pageStartTime == 0) {
            pageStartTime = TrustedClock.getInstance().currentDate().getTime();
        }
    }

    public void flush() {
        ConfigManager.getInstance().markActiveTime();
    }

    public void reportEvent(int eventType, String name, String ad_id) {
        // The built parameters go through recordEvent under one fixed event name, so ad events get
        // the same filtering and extra fields as other events.
        HashMap<String, Object> data = ReportCache.getInstance().buildParams(eventType, name, ad_id);
        recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 164), data);
    }

    /**
     * The lock is on this instance, which onActivityStop also takes while it reads and clears
     * pageStartTime.
     */
    public synchronized void recordEvent(String eventName, Map<String, Object> params) {
        try {
            if (filterEvent(eventName, params)) {
                return;
            }
            // A null params becomes a new map. A map passed by the caller is changed in place by
            // putAll and fillCommonFields.
            Map<String, Object> map = params == null ? new HashMap<>() : params;
            // Only two event names receive timing fields. They are added before the common fields,
            // so a common key with the same name overwrites a timing key.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 219).equals(eventName) || HexDecryptUtils.decrypt(new byte[]{}, 138).equals(eventName)) {
                map.putAll(ConfigManager.getInstance().buildTimingParams(eventName, 0));
            }
            fillCommonFields(eventName, map);
            ReportCache.getInstance().onEvent(eventName, map);

            // If dispatchEvent returns true, EventReporter has already sent the event. If it
            // returns false, the map is turned into JSON and stored.
            boolean sent = dispatchEvent(eventName, map);
            if (!sent) {
                EventReporter.getInstance().insertEvent(eventName, new JSONObject(map).toString());
            }

            // upload once enough events are cached
            int cnt = EventReporter.getInstance().countEvents();
            // The count is checked after every event that is not filtered. For example, with 29
            // stored rows, the next stored event brings the count to 30 and starts an upload. Any
            // exception in this method is swallowed, so a failed insert simply drops the event.
            if (cnt >= 30) {
                EventReporter.getInstance().uploadCachedEvents();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void fillCommonFields(String eventName, Map<String, Object> map) {
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 54), eventName);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), TrustedClock.getInstance().currentDate().getTime());
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), UUID.randomUUID().toString());
        // Two persistent counters each go up by one for every recorded event, and the value that
        // addToCounter returns is stored in the event.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), ConfigManager.getInstance().addToCounter(HexDecryptUtils.decrypt(new byte[]{}, 185), 1));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 167), ConfigManager.getInstance().addToCounter(Base64DecryptUtils.decrypt(new byte[]{}, 14), 1));
        // The value is 1 when the TrustedClock synced flag is set and 0 otherwise, so receivers
        // can tell whether the timestamps come from synced time.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), TrustedClock.getInstance().synced ? 1 : 0);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 203), TrustedClock.getInstance().elapsedRealtime());

        HashMap customParams = ConfigManager.getInstance().customParams;
        // Custom params are merged last, so a custom key with the same name as a common field
        // replaces it.
        if (customParams != null && customParams.size() > 0) {
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 69) + String.valueOf(customParams));
            map.putAll(customParams);
        }
    }

    // returns true when the event must not be recorded
    public boolean filterEvent(String eventName, Map<String, Object> params) {
        // Three checks run in order, and each one logs and returns true. A retry count of zero
        // drops every event. A stored session id that equals a fixed value drops events that
        // RemoteConfigManager does not allow. Any list type other than -1 drops the event after
        // countEvent records it.
        if (ConfigManager.getInstance().getRetryCount() == 0) {
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 186));
            return true;
        }

        String sessionId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 147), "");
        if (Base64DecryptUtils.decrypt(new byte[]{}, 110).equals(sessionId) && !RemoteConfigManager.getInstance().isAllowed(eventName)) {
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 217), eventName + Base64DecryptUtils.decrypt(new byte[]{}, 31) + sessionId + HexDecryptUtils.decrypt(new byte[]{}, 112));
            return true;
        }

        // checkListType returns -1 for events that are on no list. Any other value goes to
        // countEvent, so listed events are counted but never stored.
        int flag = RemoteConfigManager.getInstance().checkListType(eventName);
        if (flag != -1) {
            LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 10) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 75) + params);
            RemoteConfigManager.getInstance().countEvent(flag, eventName, params);
            return true;
        }
        return false;
    }

    public final boolean dispatchEvent(String eventName, Map<String, Object> params) {
        // When isIgnored is true, the event is sent at once through EventReporter.reportEvent and
        // skips the local store. When it is false, recordEvent stores the event.
        if (RemoteConfigManager.getInstance().isIgnored(eventName)) {
            EventReporter.getInstance().reportEvent(eventName, params);
            return true;
        }
        return false;
    }

    public void onActivityStart(Activity a) {
        LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 63) + a.getLocalClassName());
        // Only activities that implement IBase start page timing, and only when no timing is
        // already running.
        if (a instanceof IBase && pageStartTime == 0) {
            pageStartTime = TrustedClock.getInstance().currentDate().getTime();
        }
    }

    public void onActivityStop(Activity a) {
        LogHelper.d(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 41) + a.getLocalClassName());
        if (a instanceof IBase) {
            LogHelper.d(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 104) + pageStartTime);
            synchronized (this) {
                if (pageStartTime > 0) {
                    // The elapsed milliseconds are narrowed to int. For example, a start of 1000
                    // and a current time of 4500 send 3500 to uploadData. A zero or negative gap
                    // is not reported, but the start is still reset.
                    int elapsed = (int) (TrustedClock.getInstance().currentDate().getTime() - pageStartTime);
                    pageStartTime = 0;
                    if (elapsed > 0) {
                        ReportCache.getInstance().uploadData(elapsed);
                    }
                }
            }
            // Stopping any IBase activity also uploads stored events, even when no page time was
            // recorded.
            EventReporter.getInstance().uploadCachedEvents();
        }
    }

    public void setExtraInfo(Map<String, Object> info) {
        ConfigManager.getInstance().setCustomParams(info);
    }

    public void recordFirstLaunch() {
        // The current time is written only when the stored value reads as 0.
        long first = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 228), 0);
        if (first == 0) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 179), TrustedClock.getInstance().currentDate().getTime());
        }
    }

    public String getDayStatus() {
        long gap = TrustedClock.getInstance().currentDate().getTime() - MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 51), 0);
        // One of two status strings is returned, depending on whether at least 24 hours
        // (86,400,000 ms) have passed since the stored time. A missing value reads as 0, which
        // gives a huge gap and picks the first string.
        if (gap >= 86400000L) {
            return HexDecryptUtils.decrypt(new byte[]{}, 34);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 135);
    }

    public void saveSessionId(String id) {
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 130), id);
    }

    public void reportExtra(String code, HashMap<String, String> extra) {
        ConfigManager.getInstance().reportEvent(code, extra);
    }

    public void stopTimer() {
        ReportTimer.getInstance().cancelTimer();
    }

    public void removeRecord(String deleteSessionId) {
        ConfigManager.getInstance().loadSessionJson(deleteSessionId);
    }
}
