/*
 * Dynamic receiver whose every broadcast queues a SchedulerTask on the worker pool. It carries the
 * RetryHandler so that task can reach it.
 */
package com.xiaomi.onetrack.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** On a network change, the main uploader schedules its groups again. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the work goes to the pool. The intent is not read,
        // so any broadcast this receiver gets starts a task.
        TaskExecutor.execute(new SchedulerTask(this));
    }
}
