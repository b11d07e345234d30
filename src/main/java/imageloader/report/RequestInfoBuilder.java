/*
 * Collects request fields through chained setters that each return this, and build hands the
 * current values to the RequestInfo constructor. Fields start with defaults, so anything never set
 * goes in as zero, an empty string or the preset constant.
 */
package imageloader.report;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class RequestInfoBuilder {
    public long timestamp = 0;
    public String url = "";
    public String key = "";
    public b sourceType = b.NO_VALUE;
    public c_2 loadType = c_2.NO_VALUE;
    /**
     * actionType defaults to CLICK, while the other two tags default to NO_VALUE.
     */
    public a_2 actionType = a_2.CLICK;
    public long duration = 0;

    /**
     * Each call makes a new RequestInfo from the values at that moment; setters called later
     * change only the builder, not objects already built.
     */
    public RequestInfo build() {
        return new RequestInfo(
                timestamp, url, key, sourceType, loadType, actionType, duration);
    }

    public RequestInfoBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestInfoBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Setters accept null and overwrite the default with it; a null tag later fails in
     * buildReport.
     */
    public RequestInfoBuilder setSourceType(b sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public RequestInfoBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public RequestInfoBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public RequestInfoBuilder setActionType(a_2 actionType) {
        this.actionType = actionType;
        return this;
    }

    public RequestInfoBuilder setLoadType(c_2 loadType) {
        this.loadType = loadType;
        return this;
    }
}
