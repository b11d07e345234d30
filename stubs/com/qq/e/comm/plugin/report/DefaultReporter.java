// Stand-in for the Tencent GDT plug-in's report context (outside code, not served): the ad a report is about.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.data.AdData2;

public class DefaultReporter {
    public String posId;
    public String adId;

    public static DefaultReporter fromAdData(AdData2 ad) {
        DefaultReporter r = new DefaultReporter();
        if (ad != null) {
            r.posId = ad.getPosId();
            r.adId = ad.getAdId();
        }
        return r;
    }
}
