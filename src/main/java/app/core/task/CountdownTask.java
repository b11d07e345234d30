package app.core.task;

import java.util.concurrent.ScheduledFuture;

import app.asset.loader.HandlerUtils;

/**
 * A periodic check that waits until it is marked finished; then it cancels its schedule and tells
 * its callback once, on the main thread.
 */
public class CountdownTask implements Runnable {
    private volatile boolean finished;
    private volatile ScheduledFuture<?> future;
    private volatile StopCallback callback;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(StopCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!finished) {
            return;
        }
        if (future != null) {
            future.cancel(false);
        }
        final StopCallback stopped = callback;
        callback = null;
        if (stopped != null) {
            HandlerUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    stopped.onStop();
                }
            });
        }
    }
}
