// Stand-in for the Tencent GDT plug-in's stat context (outside code, not served): the ad a stat is about.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.base.AdType;

import org.json.JSONObject;

public class StatContext {
    public String posId;
    public AdType adType;
    public String adId;
    public JSONObject adJson;

    public StatContext setPosId(String v) {
        posId = v;
        return this;
    }

    public void setAdType(AdType v) { adType = v; }
    public void setAdId(String v) { adId = v; }
    public void setAdJson(JSONObject v) { adJson = v; }
}
