/*
 * Lazily starts one named HandlerThread on the first post and queues runnables on its looper. Both
 * thread creation and every post log the calling thread's id.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DebugWorkThread {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 28);
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 20);

    public static void ensureHandler() {
        if (handler == null) {
            // Checked again under the class lock so that two callers racing on first use create
            // only one thread.
            synchronized (DebugWorkThread.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 248) + (Thread.currentThread().getId()));
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    // getLooper waits until the started thread has prepared its looper, so the
                    // handler never binds to a missing looper.
                    handler = new Handler(thread.getLooper());
                }
            }
        }

    }

    public static void post(Runnable runnable) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 85) + (Thread.currentThread().getId()));
        ensureHandler();
        // Runnables run one at a time, in posting order, on the single background thread.
        handler.post(runnable);
    }
}
