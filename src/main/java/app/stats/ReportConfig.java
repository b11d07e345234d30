/*
 * Turns the mutable flags of a ReportConfigBuilder into an immutable config. Chained builder calls
 * change flags, and build passes the builder to the ReportConfig constructor. That constructor
 * reads every flag through the static getters and stores debugModeFlag and networkTrackFlag in the
 * final fields that getDebugMode and getNetworkTrack return.
 */
package app.stats;

public final class ReportConfig {

    public final boolean debugMode;
    public final boolean networkTrack;
    /**
     * The flags are read once, at construction, so changes made to the builder afterwards do not
     * affect this config.
     */
    public ReportConfig(ReportConfigBuilder builder) {
        debugMode = ReportConfigBuilder.getDebugModeFlag(builder);
        ReportConfigBuilder.getCrashReport(builder);
        ReportConfigBuilder.getEventReport(builder);
        ReportConfigBuilder.getSessionTrack(builder);
        ReportConfigBuilder.getPageTrack(builder);
        networkTrack = ReportConfigBuilder.getNetworkTrackFlag(builder);

    }

    public boolean getNetworkTrack(){
        return networkTrack;
    }

    public boolean getDebugMode(){
        return debugMode;
    }

    public static final class ReportConfigBuilder {

        /**
         * Debug mode defaults to off; every other flag defaults to on until a builder method
         * changes it.
         */
        public boolean debugModeFlag = false;

        public boolean crashReport = true;

        public boolean eventReport = true;

        public boolean sessionTrack = true;

        public boolean pageTrack = true;

        public boolean networkTrackFlag = true;

        public static boolean getSessionTrack(ReportConfigBuilder builder) {
            return builder.sessionTrack;
        }

        public static boolean getNetworkTrackFlag(ReportConfigBuilder builder) {
            return builder.networkTrackFlag;
        }

        public static boolean getDebugModeFlag(ReportConfigBuilder builder) {
            return builder.debugModeFlag;
        }

        public static boolean getPageTrack(ReportConfigBuilder builder) {
            return builder.pageTrack;
        }

        public static boolean getCrashReport(ReportConfigBuilder builder) {
            return builder.crashReport;
        }

        public static boolean getEventReport(ReportConfigBuilder builder) {
            return builder.eventReport;
        }


        /**
         * Each disable or set method returns the same builder so calls chain, for example new
         * ReportConfigBuilder().setDebugMode(true).disableCrashReport().build().
         */
        public ReportConfigBuilder disablePageTrack() {
            this.pageTrack = false;
            return this;
        }

        public ReportConfigBuilder setDebugMode(boolean debugMode) {
            this.debugModeFlag = debugMode;
            return this;
        }

        /**
         * Each call creates a new ReportConfig from the builder's flags at that moment.
         */
        public ReportConfig build(){
            return new ReportConfig(this);
        }

        public ReportConfigBuilder disableCrashReport() {
            this.crashReport = false;
            return this;
        }
    }
}
