// Stand-in for the Tencent GDT plug-in's resource event reporter (outside code, not served).
package com.qq.e.comm.plugin.resource;

import com.qq.e.comm.plugin.base.AdType;
import com.qq.e.comm.plugin.model.AdPolicy;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

public class AdEventHelper {
    public static void report(int stage, AdType type, AdPolicy policy) {
        ReportSender.report(0, null, stage, new ReportParams().put("adType", type).put("policy", policy));
    }
}
