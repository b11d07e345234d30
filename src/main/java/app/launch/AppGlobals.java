/*
 * Keeps process-wide static state for the launch code, with getAppContext as the checked read of
 * the stored application context that other classes use.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public final class AppGlobals {
    public static boolean initialized;
    public static String channel;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workerHandler;
    public static WeakReference<Activity> topActivity;
    public static Context appContext;

    public static Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        } else {
            // Throws instead of returning null, so appContext must be assigned before any caller
            // such as launchIntent reaches here.
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 142));
        }
    }
}
