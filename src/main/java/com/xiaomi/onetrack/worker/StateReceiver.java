/*
 * Receiver that passes each broadcast with an action to an IntentTask on the worker pool, so none
 * of its work runs on the main thread.
 */
package com.xiaomi.onetrack.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

public class StateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or one without an action is dropped without a task.
        if (intent != null && intent.getAction() != null) {
            TaskExecutor.execute(new IntentTask(this, intent));
        }
    }
}
