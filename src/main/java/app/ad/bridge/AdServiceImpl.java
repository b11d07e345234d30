/*
 * Implements AdService by forwarding each SDK, application and activity lifecycle callback to the
 * shared AdSessionManager.
 */
package app.ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.manager.core.AdSessionManager;
import app.module.service.AdService;

@ServiceImpl
public class AdServiceImpl implements AdService {

    @Override
    public void initSdk() {
        // Only obtains the shared instance, so it is created here; init is left to
        // initWithContext.
        AdSessionManager.getShared();
    }

    @Override
    public void initWithContext(Context context) {
        // The context argument is not passed on.
        AdSessionManager.getShared().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdSessionManager.getShared().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        AdSessionManager.getShared().applicationAttachBaseContext(application, context);
    }

    /**
     * Both the compat and the plain activity-create callbacks forward to the same activityOnCreate
     * call.
     */
    @Override
    public void onActivityCreateCompat(Activity activity) {
        AdSessionManager.getShared().activityOnCreate(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdSessionManager.getShared().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdSessionManager.getShared().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdSessionManager.getShared().activityOnPause(activity);
    }
}
