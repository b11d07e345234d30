/*
 * Immutable value holder for an event the app supplies in full. The constructor sets every field
 * once and checks nothing, so null values pass through to the getters unchanged.
 */
package com.xiaomi.onetrack.api;

/** An event handed in whole by the app, with its own app id, channel and time. */
public class ApiEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    /**
     * Kept exactly as the caller passed it; no unit or clock is applied here.
     */
    private final long timestamp;
    private final String anonymousId;
    private final String anonymousToken;

    public ApiEvent(String eventName, String appId, String channel, long timestamp, String anonymousId, String anonymousToken) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.timestamp = timestamp;
        this.anonymousId = anonymousId;
        this.anonymousToken = anonymousToken;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getAnonymousToken() {
        return anonymousToken;
    }
}
