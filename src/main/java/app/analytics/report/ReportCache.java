/*
 * Keeps one shared set of per-event counters and a running page-time total in memory, and writes
 * every change to MmkvStore so that loadFromPrefs can restore them on a later run. Counts are
 * stored as one JSON object of event name to int under KEY_COUNTS, and page time as a long under
 * KEY_PAGE_TIME. The state-touching methods are synchronized on the singleton, so counting, adding
 * time and snapshotting do not interleave. toJson nests both values into one object for an upload.
 */
package app.analytics.report;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.asset.loader.MmkvStore;

/** Per-event counts and the total page time of the analytics pipeline, kept in the store between runs. */
public class ReportCache {
    public static final String KEY_COUNTS = "report_counts";
    public static final String KEY_PAGE_TIME = "report_page_time";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_AD_ID = "ad_id";

    private static final ReportCache INSTANCE = new ReportCache();

    private final HashMap<String, Integer> counts = new HashMap<>();
    private long pageTime;

    public static ReportCache getInstance() {
        return INSTANCE;
    }

    public synchronized void loadFromPrefs() {
        // Clearing first means the stored snapshot replaces what is in memory instead of merging
        // with it; page time falls back to 0 when nothing is stored.
        counts.clear();
        pageTime = MmkvStore.getLong(KEY_PAGE_TIME, 0);
        String text = MmkvStore.getString(KEY_COUNTS, "");
        // No stored counts leaves the map empty, but pageTime has already been loaded.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String name = it.next();
                // optInt yields 0 for a member that is not a number.
                counts.put(name, json.optInt(name));
            }
        } catch (Exception e) {
            // Malformed text drops any partly read counts, so the map is never half-filled.
            counts.clear();
        }
    }

    public HashMap<String, Object> buildParams(int type, String name, String adId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_TYPE, type);
        params.put(PARAM_NAME, name);
        params.put(PARAM_AD_ID, adId);
        return params;
    }

    public synchronized void onEvent(String eventName, Map<String, Object> params) {
        Integer count = counts.get(eventName);
        // The first sighting stores 1, so an event seen twice reads 2.
        counts.put(eventName, count == null ? 1 : count + 1);
        // The whole map is rewritten on each event, keeping the store equal to memory.
        MmkvStore.putString(KEY_COUNTS, new JSONObject(counts).toString());
    }

    /** Adds the time (ms) of a page that was just left. */
    public synchronized void uploadData(int elapsedMs) {
        // The int is widened into the long total and saved at once.
        pageTime += elapsedMs;
        MmkvStore.putLong(KEY_PAGE_TIME, pageTime);
    }

    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The counts are copied into a new JSONObject while the lock is held.
            json.put(KEY_COUNTS, new JSONObject(counts));
            json.put(KEY_PAGE_TIME, pageTime);
        } catch (Exception ignored) {
            // keys and values are plain
        }
        return json;
    }
}
