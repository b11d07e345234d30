package adsdk.core.base.common.util;

import app.asset.loader.HandlerUtils;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(Runnable task, long delayMs) {
        HandlerUtils.postDelayed(task, delayMs);
    }
}
