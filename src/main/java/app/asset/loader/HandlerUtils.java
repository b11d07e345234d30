/*
 * Lazily creates one Handler on the main looper and uses it to run tasks on the main thread,
 * either now or after a delay.
 */
package app.asset.loader;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class HandlerUtils {
    /**
     * Volatile, so the double-checked creation below publishes a fully built Handler.
     */
    private static volatile Handler handler;

    private HandlerUtils() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (HandlerUtils.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static void runOnMain(Runnable task) {
        // On the main thread the task runs synchronously before returning; elsewhere it is queued
        // and the call returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getHandler().post(task);
        }
    }

    public static void runDelayed(Runnable task, long delayMs) {
        getHandler().postDelayed(task, delayMs);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        getHandler().postDelayed(task, delayMs);
    }
}
