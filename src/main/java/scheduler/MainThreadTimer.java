/*
 * Repeats a task at a fixed period on a java.util.Timer background thread, but posts each run to
 * the main handler so the task body runs on the main thread. scheduleRepeating cancels any earlier
 * schedule first, so one instance drives one task at a time.
 */
package scheduler;

import app.util.AppContext;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主线程定时器
 *
 */
public class MainThreadTimer {
    public Timer timer;
    public TimerTask timerTask;

    public static void runOnMain(MainThreadTimer mainThreadTimer, Runnable runnable) {
        mainThreadTimer.postToMain(runnable);
    }

    public void cancelTask() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped here and recreated on
            // the next scheduleRepeating.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void scheduleRepeating(long delay, long period, final Runnable task) {
        cancelTask();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (task != null) {
                        runOnMain(MainThreadTimer.this, task);
                    }
                }
            };
        }
        if (timer != null) {
            // Timer takes delay and period in milliseconds.
            timer.schedule(timerTask, delay, period);
        }
    }

    public final void postToMain(final Runnable task) {
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }
        });
    }
}
