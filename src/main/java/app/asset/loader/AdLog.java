package app.asset.loader;

import java.util.HashMap;

/** The stored ad ids of the bridge: the same named preferences as PrefsHelper. */
public final class AdLog {
    private AdLog() {
    }

    public static String getString(String name, String key, String defValue) {
        return PrefsHelper.getString(name, key, defValue);
    }

    public static void putString3(String name, String key, String value) {
        PrefsHelper.putString3(name, key, value);
    }

    public static HashMap<String, String> parseStringMap(String json) {
        return PrefsHelper.parseStringMap(json);
    }
}
