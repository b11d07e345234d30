// Stand-in for the Tencent GDT plug-in's request-params reporter (outside code, not served).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.base.AdRequestInfo;

public class ReportParamsBuilder {
    public static String build(AdRequestInfo info) {
        return info == null ? null : info.getPosId();
    }
}
