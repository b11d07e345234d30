/*
 * Forwards debug and info log lines to the app's log helper unchanged.
 */
package adsdk.core.base.common.util;

import app.asset.loader.LogHelper;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        LogHelper.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogHelper.i(tag, msg);
    }
}
