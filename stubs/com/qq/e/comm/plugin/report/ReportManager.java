// Stand-in for the Tencent GDT plug-in's report manager (outside code, not served): reports are kept by ReportSender.
package com.qq.e.comm.plugin.report;

public class ReportManager {
    static final ReportManager INSTANCE = new ReportManager();
    public boolean started;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
