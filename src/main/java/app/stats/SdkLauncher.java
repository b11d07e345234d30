package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.modules.ServiceHooks;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.garsavel.social.SocialManager;

/**
 * Starts the SDK with its report settings and hands the game Activity's lifecycle on to the
 * plug-in SDKs: the registered services (ServiceHooks: analytics, stats, ads, social sign-in).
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
        ServiceHooks.activityOnCreate(activity);
    }

    /** From the game Activity's onResume. */
    public static void handleCreate(Activity activity) {
        ActivityHolder.getInstance().setCurrent(activity);
        ServiceHooks.activityOnResume(activity);
    }

    /** From the game Activity's onPause. */
    public static void prepareActivity(Activity activity) {
        ServiceHooks.activityOnPause(activity);
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
