package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garsanix.analytics.AnalyticsDispatcher;

/**
 * Starts the SDK with its report settings and hands the game Activity's lifecycle on to it.
 */
public class SdkLauncher {

    private static ReportConfig reportConfig;

    public static void initWithConfig(Context context, ReportConfig config) {
        reportConfig = config;
        ActivityHolder.getInstance().attach(context);
        if (config != null) {
            ActivityHolder.getInstance().setDebugMode(config.getDebugMode());
        }
    }

    /** From the game Activity's onCreate. */
    public static void handleSave(Activity activity) {
        ActivityHolder.getInstance().setCurrent(activity);
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    /** From the game Activity's onResume. */
    public static void handleCreate(Activity activity) {
        ActivityHolder.getInstance().setCurrent(activity);
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    /** From the game Activity's onPause. */
    public static void prepareActivity(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
