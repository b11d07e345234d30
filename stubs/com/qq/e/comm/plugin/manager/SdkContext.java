// Stand-in for the Tencent GDT plug-in's SDK context of its manager package: the same context as core's.
package com.qq.e.comm.plugin.manager;

public class SdkContext extends com.qq.e.comm.plugin.core.SdkContext {
    static final SdkContext I = new SdkContext();

    public static SdkContext getInstance() {
        return I;
    }
}
