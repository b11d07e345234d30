package com.xiaomi.onetrack.config;

import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.util.AppInfo;

import java.security.SecureRandom;

/** Text form of binary values, and the seed of the local storage key. */
public class CodecUtils {
    private static final String KEY_SEED = "key_seed";
    private static final int SEED_BYTES = 8;
    private static byte[] seed;

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    /** A random seed made once per install: its hex text is the key of stored events. */
    public static synchronized byte[] getKeySeed() {
        if (seed == null) {
            SharedPreferences prefs = AppInfo.prefs();
            String stored = prefs.getString(KEY_SEED, "");
            if (stored.isEmpty()) {
                byte[] fresh = new byte[SEED_BYTES];
                new SecureRandom().nextBytes(fresh);
                stored = encode(fresh);
                prefs.edit().putString(KEY_SEED, stored).apply();
            }
            seed = decode(stored);
        }
        return seed;
    }
}
