package com.xiaomi.onetrack.worker;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.net.NetworkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/** Once the network is back, gets the upload key and the frequency config ready; one check at a time. */
public class AsyncCheckTask implements Runnable {
    public final RetryHandler handler;

    public AsyncCheckTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = RetryHandler.getRegisteredFlag(handler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            if (NetworkUtils.isNetworkConnected()) {
                ConfigManager.getInstance().getDeviceIds();
                com.xiaomi.onetrack.storage.ConfigManager.syncIfNeeded();
            }
        } finally {
            running.set(false);
        }
    }
}
