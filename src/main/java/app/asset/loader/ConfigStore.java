package app.asset.loader;

import android.content.Context;
import android.content.res.Resources;

/** Text table of the app: string and string-array resources looked up by name. */
public final class ConfigStore {
    private static volatile ConfigStore instance;
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    /** The string resource named by the key, or "" when there is none. */
    public String resolveAlias(String key) {
        int id = identifier(key, "string");
        return id == 0 ? "" : context.getString(id);
    }

    /** Like resolveAlias; with keepKey a key without entry maps to itself. */
    public String resolveMapping(String key, boolean keepKey) {
        String text = resolveAlias(key);
        return text.isEmpty() && keepKey ? key : text;
    }

    /** The current value when the string-array named by the key holds it, else the array's first item ("" if none). */
    public String findInGroup(String key, String current) {
        int id = identifier(key, "array");
        if (id == 0) {
            return "";
        }
        String[] items = context.getResources().getStringArray(id);
        for (String item : items) {
            if (item.equals(current)) {
                return item;
            }
        }
        return items.length > 0 ? items[0] : "";
    }

    private int identifier(String name, String type) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        Resources res = context.getResources();
        return res.getIdentifier(name, type, context.getPackageName());
    }
}
