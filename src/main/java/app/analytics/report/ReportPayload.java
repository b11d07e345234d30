package app.analytics.report;

import org.json.JSONObject;

/** Body of an upload of the analytics pipeline: a fresh JSON object with the cached counts and page time. */
public class ReportPayload {
    private static final ReportPayload INSTANCE = new ReportPayload();

    public static ReportPayload getInstance() {
        return INSTANCE;
    }

    public JSONObject buildJson() {
        return ReportCache.getInstance().toJson();
    }
}
