/*
 * Connects the host's ActivityRunner lifecycle callbacks to the AnalyticsDispatcher singleton.
 * Each method fetches the singleton and forwards its arguments to the matching dispatcher call,
 * keeping no state of its own. Call order is therefore whatever order the host invokes these
 * callbacks in.
 */
package analytics.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.garsanix.analytics.AnalyticsDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.asset.service.api.ActivityRunner;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements ActivityRunner {

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void prepareSdk() {
        // The returned instance is discarded, so any effect of this call comes only from
        // getInstance itself.
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void onApplicationCreate(Application app) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(app);
    }

    @Override
    public void attachBaseContext(Application app, Context baseContext) {
        // The base context is forwarded alongside the application, not replaced by it.
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(app, baseContext);
    }

    @Override
    public void initSdk(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void reportEvent(Context context, String eventName, HashMap<String, String> attributes) {
        // Forwards the event name as the dispatcher's event key with the same attribute map.
        AnalyticsDispatcher.getInstance().event(context, eventName, attributes);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }
}
