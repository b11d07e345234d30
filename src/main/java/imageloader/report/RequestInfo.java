/*
 * Holds one request's timestamp, url, key, three tags and duration for reporting; the constructor
 * copies its arguments in the order given and the getters return them unchanged. The fields are
 * public, so they can also be reassigned directly after construction, and ReportBuilder reads them
 * only through the getters.
 */
package imageloader.report;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class RequestInfo {
    public long timestamp;
    public String url;
    public String key;
    /**
     * These three tags must be non-null by the time buildReport runs, since it calls a() on each.
     */
    public b sourceType;
    public c_2 loadType;
    public a_2 actionType;
    public long duration;

    /**
     * No argument is checked, so a null url or key is stored as is.
     */
    public RequestInfo(
            long timestamp,
            String url,
            String key,
            b sourceType,
            c_2 loadType,
            a_2 actionType,
            long duration) {
        this.timestamp = timestamp;
        this.url = url;
        this.key = key;
        this.sourceType = sourceType;
        this.loadType = loadType;
        this.actionType = actionType;
        this.duration = duration;
    }

    public a_2 getActionType() {
        return actionType;
    }

    public c_2 getLoadType() {
        return loadType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public b getSourceType() {
        return sourceType;
    }
}
