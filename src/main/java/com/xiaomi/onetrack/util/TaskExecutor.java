package com.xiaomi.onetrack.util;

import app.util.ThreadPools;

/** Runs the engine's background work on the app's worker pool. */
public class TaskExecutor {
    public static void execute(Runnable task) {
        ThreadPools.workerExecutor.execute(task);
    }
}
