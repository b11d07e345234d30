/*
 * Runs submitted tasks on one shared cached thread pool, which reuses idle threads and starts new
 * ones as needed. getInstance and instance return the same object.
 */
package app.sdk.core.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work (network requests) off the main thread. */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static TaskExecutor instance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
