package com.xiaomi.onetrack.util;

import android.util.Log;

/** Log output of the analytics engine; verbose lines only while {@link #enabled}. */
public class Logger {
    private static final String PREFIX = "OneTrack-";

    /** Verbose logging (debug and info lines). */
    public static volatile boolean enabled = false;
    /** Test device: events carry the debug flag and the OAID must not be read on the main thread. */
    public static volatile boolean debugEnabled = false;
    /** Events are uploaded without delay. */
    public static volatile boolean debugMode = false;
    /** Test environment: extra diagnostics. */
    public static volatile boolean DEBUG = false;

    public static String tag(String name) {
        return PREFIX + name;
    }

    public static String tagOf(String name) {
        return tag(name);
    }

    public static String createTag(String name) {
        return tag(name);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
