/*
 * Persistent engine state kept in the private SharedPreferences file "onetrack_app_info". Getters
 * read with a default of "" or 0, so they never return null. Setters use apply(), which updates
 * memory at once and writes to disk in the background. Every call looks up the preferences again
 * through AppContext.getContext, so a context must be available, from init or from AppGlobals. The
 * signing certificate is read from PackageManager instead of from the preferences.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.event3.AppContext;

/** What the engine keeps between runs. */
public class AppInfo {
    private static final String PREFS = "onetrack_app_info";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    private static final String KEY_ANONYMOUS_TOKEN = "anonymous_token";
    private static final String KEY_UPLOAD_KEY = "upload_key";
    private static final String KEY_UPLOAD_KEY_TIME = "upload_key_time";
    private static final String KEY_FREQUENCY = "frequency_config";
    private static final String KEY_FREQUENCY_VERSION = "frequency_version";
    private static final String KEY_FREQUENCY_EXPIRE = "frequency_expire";
    private static final String KEY_EVENT_TIME = "event_time";

    /**
     * The lookup is repeated on every call and nothing is cached in this class.
     */
    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAnonymousId() {
        // "" when nothing has been stored under anonymous_id.
        return prefs().getString(KEY_ANONYMOUS_ID, "");
    }

    public static String getAnonymousToken() {
        return prefs().getString(KEY_ANONYMOUS_TOKEN, "");
    }

    public static String getCachedConfig() {
        // Stored under the upload_key key.
        return prefs().getString(KEY_UPLOAD_KEY, "");
    }

    public static void setCachedConfig(String value) {
        // apply() makes the new value visible to reads in this process at once; the disk write
        // happens later.
        prefs().edit().putString(KEY_UPLOAD_KEY, value).apply();
    }

    public static void setConfigTime(long time) {
        // Stored under upload_key_time, alongside the value set by setCachedConfig.
        prefs().edit().putLong(KEY_UPLOAD_KEY_TIME, time).apply();
    }

    /** The upload-frequency config, as saved by {@link #saveConfigObject}. */
    public static String getFrequencyJson() {
        return prefs().getString(KEY_FREQUENCY, "");
    }

    public static void saveConfigObject(String config) {
        prefs().edit().putString(KEY_FREQUENCY, config).apply();
    }

    public static void saveConfigVersion(String version) {
        // Stored under frequency_version; this class has no getter for it.
        prefs().edit().putString(KEY_FREQUENCY_VERSION, version).apply();
    }

    public static long getFrequencyExpire() {
        // 0 when no expiry has been saved.
        return prefs().getLong(KEY_FREQUENCY_EXPIRE, 0L);
    }

    public static void setFrequencyExpire(long time) {
        prefs().edit().putLong(KEY_FREQUENCY_EXPIRE, time).apply();
    }

    public static void saveEventTime(long time) {
        // Stored under event_time as a long; this class has no getter for it.
        prefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    /** The app's signing certificate, as text ("" when it can't be read). */
    @SuppressWarnings("deprecation")
    public static String getSignature() {
        try {
            Context context = AppContext.getContext();
            // Uses the older GET_SIGNATURES flag, which gives the package's certificates in
            // PackageInfo.signatures.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // Only the first certificate is used, as the hex text of its encoding.
                return info.signatures[0].toCharsString();
            }
        } catch (Exception e) {
            // Any failure is logged as a warning and falls through to "".
            Logger.w("AppInfo", "signature: " + e);
        }
        return "";
    }
}
