package app.lifecycle;

import java.util.HashMap;

public class RequestParams {
    public void setValues(HashMap<String, String> retryMap) {
        throw null;
    }

    public int getRetryCount() {
        throw null;
    }

    public String getName() {
        throw null;
    }
}
