package app.ad.loader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads the game's JSON ad requests into flat key/value maps. */
public final class ConfigLoader {
    public static boolean initialized;

    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            // not a JSON object: no values
        }
        return map;
    }

    /** Marks the ad config as read once the ad sources are set up. */
    public static void initConfig() {
        initialized = true;
    }
}
