package app.ads.common.core.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A service told of the application's and activities' lifecycle steps by the module registry. */
public interface AppLifecycleCallbacks {
    void preInit();

    void onApplicationAttachBaseContext(Application application, Context base);

    void onInit(Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
