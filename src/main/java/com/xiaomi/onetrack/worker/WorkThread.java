/*
 * Lazily creates one named background HandlerThread on the first post and queues every posted
 * runnable on its looper, where they run one after another in posting order.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 后台工作线程
 */
public class WorkThread {

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{},120);
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{},211);
    private static Handler handler;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkThread.class) {
                // The second check under the lock keeps concurrent first callers from starting two
                // threads.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }


    public static void post(Runnable r) {
        ensureHandler();
        handler.post(r);
    }

}
