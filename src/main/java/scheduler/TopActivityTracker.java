package scheduler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the activity that is in front (resumed last), fed by the application's lifecycle callbacks. */
public final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final TopActivityTracker INSTANCE = new TopActivityTracker();

    private WeakReference<Activity> top = new WeakReference<>(null);
    private Application registered;

    private TopActivityTracker() {
    }

    public static TopActivityTracker getInstance() {
        return INSTANCE;
    }

    /** Starts following the activities of the application; called from the app's start. */
    public synchronized void register(Application application) {
        if (application != null && application != registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = application;
        }
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
