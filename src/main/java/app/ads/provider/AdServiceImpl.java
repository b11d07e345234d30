package app.ads.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.manager.core.AdSessionManager;
import app.ads.common.core.service.lifecycle.AppLifecycleCallbacks;

@ServiceImpl
public class AdServiceImpl implements AppLifecycleCallbacks {

    @Override
    public void preInit() {
        AdSessionManager.getInstance();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AdSessionManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onInit(Context context) {
        AdSessionManager.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdSessionManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdSessionManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdSessionManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdSessionManager.getInstance().activityOnPause(activity);
    }
}
