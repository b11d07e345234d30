package app.device.json;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report part of an ad request: which request it is, from which app, and when.
 */
public class DeviceJsonBuilder {

    public static JSONObject buildReport(Context context, String requestId) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("requestId", requestId);
        report.put("packageName", context == null ? "" : context.getPackageName());
        report.put("timestamp", System.currentTimeMillis());
        return report;
    }
}
