/*
 * Holds a request's name, retry count and string values, and setValues merges those values into a
 * caller's map.
 */
package app.lifecycle;

import java.util.HashMap;

public class RequestParams {
    public String name;
    public int retryCount;
    public HashMap<String, String> values = new HashMap<>();

    /** Copies the parameters' values into the given map. */
    public void setValues(HashMap<String, String> retryMap) {
        // Entries already in retryMap under the same keys are overwritten.
        retryMap.putAll(values);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getName() {
        return name;
    }
}
