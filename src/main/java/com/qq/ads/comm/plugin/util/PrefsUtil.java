/*
 * Wraps one private SharedPreferences file opened through the SDK's context. Each put call takes a
 * fresh editor and applies it, and each get returns the caller's default when the key is absent.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class PrefsUtil {
    public static SharedPreferences getPrefs() {
        return SdkContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 65), Context.MODE_PRIVATE);
    }
    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
    public static void putString2(String key, String s) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after it sees the new value.
        getEditor().putString(key, s).apply();
    }
    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
    public static void putLong2(String key, long value) {
        getEditor().putLong(key, value).apply();
    }
    public static long getLong2(String key, long defValue) {
        // A key that holds another type makes getLong throw ClassCastException rather than return
        // the default.
        return getPrefs().getLong(key, defValue);
    }
    public static void putInt2(String key, int value) {
        getEditor().putInt(key, value).apply();
    }
    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }
    public static void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }
    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }
}
