/*
 * Queues AdLaunchScheduler tasks on one shared single-thread executor, so tasks passed to execute
 * run one at a time, in the order they were submitted.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs AdLaunchScheduler tasks off the main thread. */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(AdLaunchScheduler task) {
        executor.execute(task);
    }
}
