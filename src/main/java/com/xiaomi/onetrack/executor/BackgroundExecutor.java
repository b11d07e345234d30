/*
 * Runs posted tasks one at a time, in posting order, on a single background HandlerThread that
 * starts lazily on the first post.
 */
package com.xiaomi.onetrack.executor;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundExecutor {
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 244);
    private static Handler handler = null;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 102);

    /**
     * The outer null test skips the lock once the handler exists, and the inner test stops two
     * racing first callers from starting two threads.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
