// Stand-in for the Tencent GDT plug-in's stat tracker (outside code, not served): each stat is handed on to
// ReportSender as a report (event id, value, and the stat's values under "stat").
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

public class StatTracker {
    public static void report(int id, Object value) {
        ReportSender.report(id, null, null, null, new ReportParams().put("stat", value));
    }

    public static void reportEvent(int id, StatContext context, Integer value, StatParams params) {
        ReportSender.report(id, null, value, null, new ReportParams().put("context", context).put("stat", params));
    }

    public static void reportImmediately(int id, StatContext context, Integer value, StatParams params) {
        reportEvent(id, context, value, params);
    }
}
