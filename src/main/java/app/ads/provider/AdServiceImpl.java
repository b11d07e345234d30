package app.ads.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.common.core.service.lifecycle.AppLifecycleCallbacks;

@ServiceImpl
public class AdServiceImpl implements AppLifecycleCallbacks {

    @Override
    public void preInit() {
        AdLaunchScheduler.getInstance();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AdLaunchScheduler.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onInit(Context context) {
        AdLaunchScheduler.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdLaunchScheduler.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdLaunchScheduler.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdLaunchScheduler.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdLaunchScheduler.getInstance().activityOnPause(activity);
    }
}
