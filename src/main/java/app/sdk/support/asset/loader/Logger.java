package app.sdk.support.asset.loader;

import app.asset.loader.LogHelper;

/** Short form of LogHelper used by the social module. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        LogHelper.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogHelper.logInfo(tag, msg);
    }
}
