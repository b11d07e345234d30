package app.asset.loader;

import android.content.Context;

import com.garsanix.analytics.AnalyticsDispatcher;

import java.util.HashMap;

/** Sends one named event with its parameters to the analytics plugins. */
public final class ReportSender {
    private ReportSender() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void report(Context context, String eventName, HashMap params) {
        AnalyticsDispatcher.getInstance().event(context, eventName, (HashMap<String, String>) params);
    }
}
