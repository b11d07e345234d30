package app.task.base;

import android.util.Log;

/** A background task with a name and a log tag; a failure of execute() is logged and ends the task. */
public abstract class NamedTask implements Runnable {

    public final String name;
    public final String tag;

    public NamedTask(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            Log.e(tag, name, e);
        }
    }
}
