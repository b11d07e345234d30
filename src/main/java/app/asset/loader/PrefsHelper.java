/*
 * Reads and writes SharedPreferences files chosen by name, opening each one in private mode from
 * the application context on every call. It also parses JSON-object text into maps of strings.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.util.AppContext;

/** Named SharedPreferences of the app, and JSON-object strings read as maps. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    private static SharedPreferences prefs(String name) {
        // AppContext must hold the application context before any of these calls.
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        // apply writes to disk in the background; the new value is readable from this process at
        // once.
        prefs(name).edit().putString(key, value).apply();
    }

    /** Stores at once (commit), for values read again right after. */
    public static void putString3(String name, String key, String value) {
        // commit blocks until the value is written; its success flag is discarded.
        prefs(name).edit().putString(key, value).commit();
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static void putBoolean3(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).commit();
    }

    /** The members of a JSON object as strings; an empty map when the text is no JSON object. */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        // Null or empty text returns an empty map without logging.
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString renders non-string members as text, so {"a":1} maps "a" to "1".
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // Malformed text fails in the JSONObject constructor and is logged in full, and the
            // map comes back empty.
            LogHelper.logException(PrefsHelper.class.getSimpleName(), json, e);
        }
        return map;
    }

    public static HashMap<String, String> parseMap(String json) {
        return parseStringMap(json);
    }
}
