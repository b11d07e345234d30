package app.task;

/** A background task run by TaskExecutor. */
public abstract class AdLaunchScheduler implements Runnable {

    public abstract void onRun();

    @Override
    public void run() {
        onRun();
    }
}
