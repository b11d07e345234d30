package app.asset.loader;

/** Short form of LogHelper used by dialogs and the bridge. */
public final class Logger {
    private Logger() {
    }

    public static void logMessage(String tag, String msg) {
        LogHelper.logMessage(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        LogHelper.logEvent(tag, msg);
    }
}
