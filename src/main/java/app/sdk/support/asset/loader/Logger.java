/*
 * Wraps Android Log at info and debug level, using the caller's tag.
 */
package app.sdk.support.asset.loader;

import android.util.Log;

/** Log of the social agents. */
public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
