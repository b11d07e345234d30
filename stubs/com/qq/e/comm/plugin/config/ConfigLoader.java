// Stand-in for the Tencent GDT plug-in's remote config loader (outside code, not served): the settings are
// those handed to SdkContext.init, so loading only marks them loaded.
package com.qq.e.comm.plugin.config;

public class ConfigLoader {
    public static volatile boolean loaded;

    public static void load() {
        loaded = true;
    }
}
