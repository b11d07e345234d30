/*
 * Defines the callbacks the stats service receives for application start-up (attachBaseContext and
 * onCreate) and for Activity create, resume, pause and destroy. It also has separate prepare and
 * init steps.
 */
package app.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The stats service: application and activity lifecycle steps and start-up. */
public interface LifecycleListener2 {
    void onActivityCreate(Activity activity);

    void prepare();

    void onApplicationCreate(Application application);

    void onApplicationAttachBaseContext(Application application, Context base);

    void onActivityDestroy(Activity activity);

    void init(Context context);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
