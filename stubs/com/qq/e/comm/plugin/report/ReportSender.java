// Stand-in for the Tencent GDT plug-in's event reporter (outside code, not served): every report becomes a
// ReportBuilder kept in SENT (the last 200), where a reader of the plug-in's events finds it.
package com.qq.e.comm.plugin.report;

import java.util.ArrayList;
import java.util.List;

public class ReportSender {
    public static final List<ReportBuilder> SENT = new ArrayList<>();

    public static void send(ReportBuilder b) {
        synchronized (SENT) {
            if (SENT.size() == 200) {
                SENT.remove(0);
            }
            SENT.add(b);
        }
    }

    public static void send(int id, DefaultReporter r) {
        send(id, r, null);
    }

    public static void send(int id, DefaultReporter r, Integer v) {
        report(id, r, v, null, null);
    }

    public static void report(int id, DefaultReporter r) {
        report(id, r, null, null, null);
    }

    public static void report(int id, DefaultReporter r, Integer v) {
        report(id, r, v, null, null);
    }

    public static void report(int id, DefaultReporter r, Integer v, ReportParams p) {
        report(id, r, v, null, p);
    }

    public static void report(int id, DefaultReporter r, Integer v, Integer v2, ReportParams p) {
        ReportBuilder b = new ReportBuilder(id).setIntValue(v);
        b.intValue2 = v2;
        b.setReporter(r);
        b.setParams(p);
        send(b);
    }

    public static void reportInstant(int id, DefaultReporter r, int v) {
        reportInstant(id, r, v, null);
    }

    public static void reportInstant(int id, DefaultReporter r, int v, ReportParams p) {
        ReportBuilder b = new ReportBuilder(id).setIntValue(v);
        b.instant = true;
        b.setReporter(r);
        b.setParams(p);
        send(b);
    }

    public static void reportEvent(int id, DefaultReporter r, Integer v, ReportParams p) {
        report(id, r, v, null, p);
    }
}
