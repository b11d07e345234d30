package app.core.base.platform.runtime;

import app.report.state.SessionState;

/** The running report session, as seen by the analytics settings. */
public class ReportHandler {

    /** When the current session started (millis), as ConfigManager.markActiveTime recorded it. */
    public static long adBridge() {
        return SessionState.getInstance().startTime;
    }
}
