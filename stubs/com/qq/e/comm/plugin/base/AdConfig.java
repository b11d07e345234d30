// Stand-in for the Tencent GDT plug-in's placement config (outside code, not served): the values it is given.
package com.qq.e.comm.plugin.base;

public class AdConfig {
    public String posId;
    public boolean featureEnabled;
    public int adTypeId;

    public String getPosId() {
        return posId;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public int getAdTypeId() {
        return adTypeId;
    }
}
