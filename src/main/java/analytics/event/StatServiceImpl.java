/*
 * Receives application and activity lifecycle callbacks through LifecycleListener2 and passes each
 * one, unchanged, to the ReportHandler singleton, so all reporting work happens there. prepare
 * only calls getInstance, which makes the handler exist before later callbacks.
 */
package analytics.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.lifecycle.LifecycleListener2;

@ServiceImpl
public class StatServiceImpl implements LifecycleListener2 {

    @Override
    public void onActivityCreate(Activity activity) {
        ReportHandler.getInstance().activityOnCreate(activity);
    }

    @Override
    public void prepare() {
        ReportHandler.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        ReportHandler.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application,
            Context base) {
        // Both the application and the base context are forwarded, and on Android this call comes
        // before the application's onCreate.
        ReportHandler.getInstance().applicationAttachBaseContext(application,
                base);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        ReportHandler.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void init(Context context) {
        // The Context argument is not passed on, and ReportHandler.init takes no arguments.
        ReportHandler.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        ReportHandler.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ReportHandler.getInstance().activityOnPause(activity);
    }

}
