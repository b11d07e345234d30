package app.analytics.report;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;

/**
 * Event policy of the analytics pipeline, read from the event config kept in the store under {@link #KEY_CONFIG}:
 * {"allowed": [names], "listed": {name: type}, "ignored": [names]}. Without a config every event is allowed,
 * none is listed and none is sent at once.
 */
public class RemoteConfigManager {
    public static final String KEY_CONFIG = "event_config";
    public static final String KEY_ALLOWED = "allowed";
    public static final String KEY_LISTED = "listed";
    public static final String KEY_IGNORED = "ignored";
    private static final String COUNT_PREFIX = "event_count_";

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private Set<String> allowed;
    private final Map<String, Integer> listed = new HashMap<>();
    private final Set<String> ignored = new HashSet<>();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void fetchConfig() {
        allowed = null;
        listed.clear();
        ignored.clear();
        String text = MmkvStore.getString(KEY_CONFIG, "");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(text);
            JSONArray allow = config.optJSONArray(KEY_ALLOWED);
            if (allow != null) {
                allowed = new HashSet<>();
                for (int i = 0; i < allow.length(); i++) {
                    allowed.add(allow.optString(i));
                }
            }
            JSONObject list = config.optJSONObject(KEY_LISTED);
            if (list != null) {
                for (Iterator<String> it = list.keys(); it.hasNext(); ) {
                    String name = it.next();
                    listed.put(name, list.optInt(name));
                }
            }
            JSONArray ignore = config.optJSONArray(KEY_IGNORED);
            if (ignore != null) {
                for (int i = 0; i < ignore.length(); i++) {
                    ignored.add(ignore.optString(i));
                }
            }
        } catch (Exception e) {
            LogHelper.logException(RemoteConfigManager.class.getSimpleName(), text, e);
        }
    }

    public synchronized boolean isAllowed(String eventName) {
        return allowed == null || allowed.contains(eventName);
    }

    /** The list type of the event, -1 when it is not listed. */
    public synchronized int checkListType(String eventName) {
        Integer type = listed.get(eventName);
        return type == null ? -1 : type;
    }

    /** A listed event is counted in the store instead of being recorded. */
    public void countEvent(int type, String eventName, Map<String, Object> params) {
        String key = COUNT_PREFIX + type + "_" + eventName;
        MmkvStore.putInt(key, MmkvStore.getInt(key, 0) + 1);
    }

    /** Events sent at once instead of being cached. */
    public synchronized boolean isIgnored(String eventName) {
        return ignored.contains(eventName);
    }
}
