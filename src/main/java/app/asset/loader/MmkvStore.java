/*
 * Wraps one MMKV instance, opened in multi-process mode under a fixed ID, with typed get and put
 * calls that reopen it through getMMKV each time. init is expected before the other calls. It
 * starts MMKV if no root directory is set and runs migrateLegacyPrefs once per process, then
 * initializes StoreModule on every call. The migration records a stored flag, so later launches
 * skip it.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    /**
     * The ID bytes go through unscramble once, at class load, and unscramble changes the array in
     * place.
     */
    private static final String mmkvId = new String(unscramble(new byte[] {  }, Integer.valueOf(29)));
    private static boolean initialized = false;

    // One-time migration of older values into the multi-process store
    private static void migrateLegacyPrefs(Context ctx) {
        int currentHash = getInt(Base64DecryptUtils.decrypt(new byte[] {  }, 12), 0);
        boolean alreadyMigrated = getBoolean(Base64DecryptUtils.decrypt(new byte[] {  }, 230), false);
        // Either a nonzero stored value or the done flag means the store is already set up, so
        // nothing is copied again.
        if (currentHash != 0 || alreadyMigrated) {
            return;
        }
        // A nonzero value in the default MMKV instance selects a full import of the named
        // SharedPreferences file; otherwise only one int is carried over from the default
        // instance.
        if (MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[] {  }, 163), 0) != 0) {
            SharedPreferences prefs = ctx.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[] {  }, 245), 0);
            getMMKV().importFromSharedPreferences(prefs);
        } else {
            int val = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[] {  }, 51), 0);
            putInt(Base64DecryptUtils.decrypt(new byte[] {  }, 233), val);
        }
        // The flag is written in both branches, so the migration is not retried even when the
        // import copied nothing.
        putBoolean(Base64DecryptUtils.decrypt(new byte[] {  }, 144), true);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    // Undoes the chained XOR applied to the stored bytes
    private static byte[] unscramble(byte[] data, Integer seed) {
        // Empty input comes back unchanged, without the seed being applied.
        if (data.length == 0) {
            return data;
        }
        byte tmp = 0;
        // The loop runs from the end down to index 1, so each byte is XORed with its neighbour
        // before that neighbour changes. Example: {5, 6, 3} becomes {5, 3, 5}, and then the first
        // byte is XORed with the seed.
        for (int x = data.length - 1; x > 0; x--) {
            data[x] ^= data[x - 1];
        }
        tmp = data[0];
        data[0] = (byte)(tmp ^ seed.intValue());
        return data;
    }

    private MmkvStore() {
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        if (!initialized) {
            // MMKV.initialize is skipped when a root directory is already set.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }
        StoreModule.getInstance().init();
        // The flag is set after the first call, so repeat calls only re-run StoreModule init.
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
