package app.report.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Builds the value maps that the analytics plug-ins hand to their SDK. */
public class EventTracker {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx == null || ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    /** A copy of the event's values, without the null ones. */
    public static HashMap<String, Object> buildEventParams(HashMap<String, Object> values) {
        HashMap<String, Object> params = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        return params;
    }

    public static HashMap<String, Object> buildBaseParams(HashMap<String, String> values) {
        return buildEventParams(values == null ? null : new HashMap<String, Object>(values));
    }
}
