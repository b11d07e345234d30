// Stand-in for the Tencent GDT plug-in's report record (outside code, not served): one event and its values.
package com.qq.e.comm.plugin.report;

public class ReportBuilder {
    public final int eventId;
    public long longValue;
    public Integer intValue;
    public Integer intValue2;
    public boolean instant;
    public DefaultReporter reporter;
    public ReportParams params;

    public ReportBuilder(int eventId) {
        this.eventId = eventId;
    }

    public ReportBuilder setLongValue(long v) {
        longValue = v;
        return this;
    }

    public ReportBuilder setIntValue(Integer v) {
        intValue = v;
        return this;
    }

    public void setReporter(DefaultReporter r) {
        reporter = r;
    }

    public void setParams(ReportParams p) {
        params = p;
    }
}
