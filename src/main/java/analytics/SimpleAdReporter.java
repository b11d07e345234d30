/*
 * Reports an event with only common fields, the event name and an optional pass-back, building and
 * sending it on the worker executor rather than on the caller's thread.
 */
package analytics;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.util.ThreadPools;

public class SimpleAdReporter extends AnalyticsTracker{

    public SimpleAdReporter(Context context, String trackerId) {
        super(context, trackerId);
    }

    public void reportEvent(final AdEvent event, final String passBack) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                track2(buildAction(actionName, event, null, passBack));
            }
        });
    }
}
