/*
 * Posts work to the main thread's Handler, either at once or after a delay in milliseconds.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class ThreadUtils {
    /**
     * Bound to the main Looper at class load, so work posted from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}
