/*
 * Log sink called by LogManager with priority, tag, message and optional throwable.
 */
package app.logging.core;

public interface ReportHandler {
    void println(int priority, String tag, String msg, Throwable tr);
}
