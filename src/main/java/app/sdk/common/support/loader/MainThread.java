package app.sdk.common.support.loader;

import app.asset.loader.HandlerUtils;

/** Runs work on the main thread (HandlerUtils). */
public final class MainThread {
    private MainThread() {
    }

    public static void runDelayed(Runnable task, long delayMs) {
        HandlerUtils.runDelayed(task, delayMs);
    }
}
