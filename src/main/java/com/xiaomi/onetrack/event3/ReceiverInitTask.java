/*
 * Runnable form of ReceiverRegistrar.register(context), so the registration runs on whichever
 * thread executes the task.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;

public class ReceiverInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
