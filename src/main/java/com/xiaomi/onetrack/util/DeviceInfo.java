/*
 * Holds the engine's global switches and device facts, all in static state. init copies the
 * international flag and the channel from the Configuration. offline joins the three switches into
 * one answer, and the four check methods return that answer. The rest read the Build fields, the
 * default Locale and the process uid on each call.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.os.Process;

import com.xiaomi.onetrack.Configuration;

import java.util.Locale;

/** Device facts for the common parameters, and the switches that keep the engine off the network. */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    /**
     * The size of each user's uid range: uid 1010123 / 100000 gives user "10", and uid 10123 gives
     * "0".
     */
    private static final int PER_USER_RANGE = 100000;

    /** The app lets the engine use the network (OneTrack.setAccessNetworkEnable). */
    public static volatile boolean networkAccess = true;
    /** The engine is switched off (OneTrack.setDisable). */
    public static volatile boolean sdkDisabled = false;
    /** The user accepted the privacy policy (OneTrack.setCustomPrivacyPolicyAccepted). */
    public static volatile boolean privacyAccepted = false;

    /**
     * Stays null until init runs, so hasInternationalSetting can tell "never set" apart from
     * false.
     */
    private static volatile Boolean international;
    private static volatile String channel = "";

    public static void init(Configuration configuration) {
        international = configuration.isInternational();
        // A null channel is stored as "", so getChannel never returns null.
        channel = configuration.getChannel() == null ? "" : configuration.getChannel();
    }

    private static boolean offline(String tag) {
        // Any one of the three is enough: with network access allowed but the privacy policy not
        // accepted, the result is still true.
        boolean off = !networkAccess || sdkDisabled || !privacyAccepted;
        if (off) {
            Logger.d(TAG, "network work held back: " + tag);
        }
        return off;
    }

    public static boolean isDisabled(String tag) {
        return offline(tag);
    }

    /**
     * Gives the same value as isDisabled, isFlagSet and isRestricted: true while network work is
     * held back, and it logs the tag when that happens.
     */
    public static boolean isEnabled(String tag) {
        return offline(tag);
    }

    public static boolean isFlagSet(String tag) {
        return offline(tag);
    }

    public static boolean isRestricted(String tag) {
        return offline(tag);
    }

    public static boolean hasInternationalSetting() {
        return international != null;
    }

    public static boolean isInternational() {
        // A null value (init not yet called) counts as not international.
        return Boolean.TRUE.equals(international);
    }

    public static boolean useLegacyOaid() {
        // True below Android 10 (API 29).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.DISPLAY;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getUserType() {
        return String.valueOf(Process.myUid() / PER_USER_RANGE);
    }
}
