// Stand-in for the Tencent GDT plug-in's ad config (outside code, not served): the report type it is given.
package com.qq.e.comm.plugin.config;

public class AdConfig {
    public int reportType;

    public int getReportType() {
        return reportType;
    }
}
