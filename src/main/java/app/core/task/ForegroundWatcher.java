package app.core.task;

import java.util.concurrent.ScheduledFuture;

import app.dialog.view.RequestCoordinator;
import app.stats.ActivityHolder;

/**
 * The order polling of a signed-in player: while the game is in front, asks the order server for the
 * orders not yet delivered (RequestCoordinator); stops for good once it is marked stopped.
 */
public class ForegroundWatcher implements Runnable {
    private volatile boolean stopped;
    private volatile ScheduledFuture<?> future;

    /** The schedule it runs on; an earlier schedule is cancelled, so it polls once at a time. */
    public void setFuture(ScheduledFuture<?> future) {
        if (this.future != null && this.future != future) {
            this.future.cancel(false);
        }
        this.future = future;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (stopped) {
            if (future != null) {
                future.cancel(false);
            }
            return;
        }
        if (ActivityHolder.getInstance().getCurrentActivity() != null
                && RequestCoordinator.getInstance().isSupportedVersion()) {
            RequestCoordinator.getInstance().retryFetch();
        }
    }
}
