/*
 * Keeps one string in a preferences store through a single shared static SpHelper. It reads the
 * value back with an empty-string default, so callers get "" rather than null when nothing has
 * been stored.
 */
package device.info;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.SpHelper;

/**
 * Stores a single cached string value through the preferences helper.
 */
public class SettingsStore {
    public static SpHelper store = new SpHelper(HexDecryptUtils.decrypt(new byte[]{}, 249));


    public static String getCachedValue() {
        return store.getString(HexDecryptUtils.decrypt(new byte[]{}, 41), "");
    }

    public static void setCachedValue(String value) {
        store.putString(HexDecryptUtils.decrypt(new byte[]{}, 1), value);
    }
}
