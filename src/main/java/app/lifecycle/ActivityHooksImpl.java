/*
 * Forwards the host's application and activity lifecycle callbacks to the SocialManager singleton.
 * onApplicationStart only obtains the instance. onInit then initializes it, and create, resume and
 * pause pass the activity on.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.garsavel.social.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.common.sdk.core.services.hooks.ActivityHooks;

@ServiceImpl
public class ActivityHooksImpl implements ActivityHooks {
    @Override
    public void onApplicationStart() {
        // The result is discarded; calling getInstance here makes the singleton exist before
        // onInit.
        SocialManager.getInstance();
    }

    @Override
    public void onInit(Context context) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }

}
