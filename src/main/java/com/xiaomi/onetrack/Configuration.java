/*
 * Immutable OneTrack settings built through the nested Builder. The Builder starts with an empty
 * appId and channel and Mode.APP, and build copies the app id, channel and mode into a new
 * Configuration. Plugin id and region are fixed answers, not settings.
 */
package com.xiaomi.onetrack;

/** How the app sets up its OneTrack instance. */
public class Configuration {
    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;

    /**
     * Only these three builder values are copied into the configuration.
     */
    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
    }

    public String getAppId() {
        return appId;
    }

    /** Ad events are counted under the app's own id. */
    public String getAdEventAppId() {
        // Returns the same value as getAppId.
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    /** No plugin hosts this instance. */
    public String getPluginId() {
        return "";
    }

    /** This build serves the mainland region. */
    public boolean isInternational() {
        return false;
    }

    public static class Builder {
        /**
         * These defaults apply when a setter is never called; setting null is stored as given.
         */
        private String appId = "";
        private String channel = "";
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean exceptionCatcherEnable;
        private boolean autoTrackActivityAction;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        public Configuration build() {
            // Each call makes a new Configuration from the builder's current values, so one
            // builder can produce several.
            return new Configuration(this);
        }
    }
}
