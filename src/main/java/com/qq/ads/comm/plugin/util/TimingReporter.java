/*
 * Turns a duration into one report. Each public method picks its event id and passes the
 * milliseconds to record, which builds the report, attaches the caller's reporter and sends it.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportSender;

/** Reports the durations of an ad's load and show steps, one event id a step. */
public class TimingReporter {
    /**
     * Each id names one timing step; a report carries its id, with the duration as its long value.
     */
    public static final int EVENT_TIME = 9412001;
    public static final int EVENT_SECONDARY_TIME = 9412002;
    public static final int EVENT_TIME_RANGE = 9412003;
    public static final int EVENT_CHECK_TIME = 9412004;
    public static final int EVENT_END_TIME = 9412005;

    /**
     * The reporter is set on the builder before sending, so the report is sent with the caller's
     * reporter.
     */
    private static void record(int eventId, DefaultReporter reporter, long ms) {
        ReportBuilder builder = new ReportBuilder(eventId).setLongValue(ms);
        builder.setReporter(reporter);
        ReportSender.send(builder);
    }

    public static void recordTime(DefaultReporter reporter, long ms) {
        record(EVENT_TIME, reporter, ms);
    }

    public static void recordSecondaryTime(DefaultReporter reporter, long ms) {
        record(EVENT_SECONDARY_TIME, reporter, ms);
    }

    /**
     * Sends end minus start: 1000 and 1350 give 350. No check is made, so an end before the start
     * gives a negative value.
     */
    public static void recordTimeRange(DefaultReporter reporter, long start, long end) {
        record(EVENT_TIME_RANGE, reporter, end - start);
    }

    public static void recordCheckTime(DefaultReporter reporter, long ms) {
        record(EVENT_CHECK_TIME, reporter, ms);
    }

    public static void recordEndTime(DefaultReporter reporter, long ms) {
        record(EVENT_END_TIME, reporter, ms);
    }
}
