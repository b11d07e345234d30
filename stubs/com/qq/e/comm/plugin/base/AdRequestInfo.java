// Stand-in for the Tencent GDT plug-in's ad request info (outside code, not served): the request's placement and type.
package com.qq.e.comm.plugin.base;

import com.qq.e.comm.plugin.ad.AdRequestParams;

public class AdRequestInfo extends AdRequestParams {
    public AdType adType;

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
