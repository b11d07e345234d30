package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.DefaultReporter;

/** Logs the durations of an ad's load and show steps. */
public class TimingReporter {
    private static void record(String step, DefaultReporter reporter, long ms) {
        LogUtil.debug(LogUtil.TAG, "%s %s %d ms", step, reporter == null ? null : reporter.posId, ms);
    }

    public static void recordTime(DefaultReporter reporter, long ms) {
        record("time", reporter, ms);
    }

    public static void recordSecondaryTime(DefaultReporter reporter, long ms) {
        record("secondary", reporter, ms);
    }

    public static void recordTimeRange(DefaultReporter reporter, long start, long end) {
        record("range", reporter, end - start);
    }

    public static void recordCheckTime(DefaultReporter reporter, long ms) {
        record("check", reporter, ms);
    }

    public static void recordEndTime(DefaultReporter reporter, long ms) {
        record("end", reporter, ms);
    }
}
