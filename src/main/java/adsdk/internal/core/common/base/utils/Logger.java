package adsdk.internal.core.common.base.utils;

import android.util.Log;

/** Error log of the ad server requests. */
public class Logger {
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
