// Stand-in for the Tencent GDT plug-in's ad request parameters (outside code, not served): the placement asked for.
package com.qq.e.comm.plugin.ad;

public class AdRequestParams {
    public String posId;
}
