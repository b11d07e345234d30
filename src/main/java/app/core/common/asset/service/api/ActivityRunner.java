/*
 * Declares the analytics service's hooks: application and activity lifecycle steps, SDK
 * preparation and start-up, and named event reports with string attributes.
 */
package app.core.common.asset.service.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The analytics service: lifecycle steps, start-up and event reports. */
public interface ActivityRunner {
    void onActivityCreate(Activity activity);

    void prepareSdk();

    void onApplicationCreate(Application app);

    void attachBaseContext(Application app, Context baseContext);

    void initSdk(Context context);

    /**
     * Attributes arrive as a string-to-string map beside the event name.
     */
    void reportEvent(Context context, String eventName, HashMap<String, String> attributes);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
