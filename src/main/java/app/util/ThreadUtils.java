/*
 * Runs work on the main thread, inline when the caller is already on it and otherwise posted to
 * the shared main handler.
 */
package app.util;

import android.os.Looper;

import app.launch.AppGlobals;

import java.util.concurrent.ExecutorService;

public class ThreadUtils {
    public static final ExecutorService cachedPool = ThreadPools.workerExecutor;

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppGlobals.mainHandler.post(runnable);
        }
    }
}
