package app.config.session;

import app.util.ThreadPools;

/** Runs the analytics store's database work on the app's worker pool. */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute2(Runnable task) {
        ThreadPools.workerExecutor.execute(task);
    }
}
