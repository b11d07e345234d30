// Stand-in for the Tencent GDT plug-in's recorder of filtered ads (outside code, not served): flush() reports
// each recorded ad id with its reason through ReportSender and forgets them.
package com.qq.e.comm.plugin.base;

import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.LinkedHashMap;
import java.util.Map;

public class FilteredAdRecorder {
    public final Map<String, Integer> records = new LinkedHashMap<>();

    public void record(String adId, int reason) {
        records.put(adId, reason);
    }

    public void flush() {
        for (Map.Entry<String, Integer> e : records.entrySet()) {
            ReportSender.report(0, null, e.getValue(), new ReportParams().put("adId", e.getKey()));
        }
        records.clear();
    }
}
