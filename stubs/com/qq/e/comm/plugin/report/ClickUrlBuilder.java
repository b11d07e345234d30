// Stand-in for the Tencent GDT plug-in's click/conversion reporter (outside code, not served): hands the
// report JSON to ReportSender under the given action id.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdRequestParams;

import org.json.JSONObject;

public class ClickUrlBuilder {
    public static void report(int actionId, JSONObject report, AdRequestParams params, String clickId) {
        ReportSender.report(actionId, null, null, null, new ReportParams().put("report", report)
                .put("posId", params == null ? null : params.posId).put("clickId", clickId));
    }
}
