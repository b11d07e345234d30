/*
 * Connects application and activity lifecycle calls to StatModule: init starts it, resume resumes
 * all timers and then reports the activity, pause pauses them all, and destroying the task's root
 * activity destroys them. The attach-context and create hooks do nothing.
 */
package analytics.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Lifecycle side of the stats service: starts StatModule and pauses/resumes its usage timers with the activities. */
public class ReportHandler {
    private static final ReportHandler INSTANCE = new ReportHandler();

    public static ReportHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        StatModule.getInstance().init();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        StatModule.getInstance().resumeAll();
        StatModule.getInstance().onActivityResume(activity);
    }

    public void activityOnPause(Activity activity) {
        StatModule.getInstance().pauseAll();
    }

    public void activityOnDestroy(Activity activity) {
        // Only the root activity's destroy ends the timers, so closing an activity above it leaves
        // them running.
        if (activity.isTaskRoot()) {
            StatModule.getInstance().destroyAll();
        }
    }
}
