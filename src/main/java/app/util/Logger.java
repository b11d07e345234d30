/*
 * Static logging facade in which each method forwards to AppLog; where a Throwable is passed, its
 * stack trace is appended to the message text. Info, warn and formatted-debug calls check
 * AppLog.logLevel here before doing any work: 1 or more for warn, 2 or more for info and 3 or more
 * for formatted debug. Every other call passes straight through without a check in this class.
 */
package app.util;

import android.util.Log;

import app.launch.AppLog;

import java.util.Locale;

/** Static logger of the SDK layer; writes through {@link AppLog}. */
public class Logger {

    public static void logDebug(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logDebug(String tag, String message, Throwable throwable) {
        // The trace follows a newline inside the same string, so the message and its trace go out
        // as one debug entry.
        AppLog.logDebug(tag, message + '\n' + Log.getStackTraceString(throwable));
    }

    public static void logDebugValues(String tag, Object... values) {
        AppLog.logDebugValues(tag, values);
    }

    public static void logInfo(String tag, String message) {
        if (AppLog.logLevel >= 2) {
            AppLog.logChunked(AppLog.buildMessage(tag), message, 2);
        }
    }

    public static void logWarn(String tag, String message) {
        if (AppLog.logLevel >= 1) {
            AppLog.logChunked(AppLog.buildMessage(tag), message, 1);
        }
    }

    public static void logWarn(String tag, String message, Throwable throwable) {
        // Routed through the two-argument logWarn, so the level-1 check also covers the trace
        // text.
        logWarn(tag, message + '\n' + Log.getStackTraceString(throwable));
    }

    public static void logError(String tag, String message) {
        AppLog.logErrorMessage(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        AppLog.logError(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        AppLog.logError(tag, message, throwable);
    }

    public static void logFailure(String tag, String message) {
        AppLog.logErrorMessage(tag, message);
    }

    public static void log(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    /** Logs a format string filled with its arguments at debug level. */
    public static void logFormat(String format, Object... args) {
        if (AppLog.logLevel >= 3) {
            // With no arguments the format is logged as it is, so a literal percent sign cannot
            // make String.format throw. Locale.US keeps numbers formatted the same on every
            // device.
            AppLog.logDebug(AppLog.logTag, args.length == 0 ? format : String.format(Locale.US, format, args));
        }
    }

    public static void logFormatted(String format, Object... args) {
        logFormat(format, args);
    }
}
