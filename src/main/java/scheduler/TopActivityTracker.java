package scheduler;

import android.app.Activity;

import app.stats.ActivityHolder;

/** The activity that is in front, as app.stats.ActivityHolder follows it. */
public final class TopActivityTracker {
    private static final TopActivityTracker INSTANCE = new TopActivityTracker();

    private TopActivityTracker() {
    }

    public static TopActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityHolder.getInstance().getActivity();
    }
}
