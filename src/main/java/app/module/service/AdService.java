package app.module.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad module's share of the app and activity life cycle.
 */
public interface AdService {
    void initSdk();

    void initWithContext(Context context);

    void onApplicationCreate(Application application);

    void onAttachBaseContext(Application application, Context context);

    void onActivityCreateCompat(Activity activity);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
