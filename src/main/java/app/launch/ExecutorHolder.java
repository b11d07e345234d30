package app.launch;

import app.util.ThreadPools;

import java.util.concurrent.Executor;

/** Executor that download broadcasts are handled on. */
public final class ExecutorHolder {
    public static final Executor executor = ThreadPools.workerExecutor;
}
