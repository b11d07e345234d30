/*
 * Wraps android.util.Log with overloads at info, debug and error level. The many named variants
 * all funnel into a few base methods, which pick a tag with tag() and build the text with
 * format(). Methods without a tag argument use TAG.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.network.http.HttpRequest2;

import java.util.IllegalFormatException;

/** Logging of the plug-in's helpers through android.util.Log; a message with arguments is a format string. */
public class LogUtil {
    public static final String TAG = "GDTPlugin";

    /**
     * With no args the text is kept as is, so a lone % in a plain message is never read as a
     * format, and a null fmt becomes "null". A format that does not fit its args also yields the
     * raw fmt: ("%d ads", 3) gives "3 ads", but ("%d", "x") gives "%d".
     */
    private static String format(String fmt, Object[] args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt;
        }
    }

    /**
     * A null or empty tag falls back to TAG.
     */
    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }

    public static void log(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.i(tag(tag), format(msg, args));
    }

    /**
     * The overloads that take a Throwable log the message unformatted, together with the stack
     * trace.
     */
    public static void log(String tag, String msg, Throwable t) {
        Log.i(tag(tag), String.valueOf(msg), t);
    }

    public static void logFormat(String fmt, Object... args) {
        log(fmt, args);
    }

    public static void logFormat(String tag, String fmt, Object... args) {
        log(tag, fmt, args);
    }

    public static void logWithTag(String tag, String fmt, Object... args) {
        log(tag, fmt, args);
    }

    public static void logArgs(String fmt, Object... args) {
        log(fmt, args);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void logMessage(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag(tag), format(msg, args));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void debugFormat(String fmt, Object... args) {
        debug(fmt, args);
    }

    public static void debugWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Here the first argument is the message, but in error(String, String) it is the tag.
     */
    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }

    /**
     * The headers print through their toString; a null request throws NullPointerException.
     */
    public static String describeRequest(HttpRequest2 request) {
        return request.method + " " + request.url + " " + request.headers;
    }
}
