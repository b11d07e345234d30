// Stand-in for the Tencent GDT plug-in manager: the same context as SdkContext.
package com.qq.e.comm.plugin.core;

public class PluginManager extends SdkContext {
    static final PluginManager I = new PluginManager();

    public static PluginManager getInstance() {
        return I;
    }
}
