/*
 * Plain holder pairing a name with a long timestamp; the fields are public and also reachable
 * through unvalidated getters and setters.
 */
package app.sdk.bridge;

public class NamedTimestamp {
    public String name;
    public long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
