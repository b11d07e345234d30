// Stand-in for the Tencent GDT plug-in's ad manager (outside code, not served).
package com.qq.e.comm.plugin.manager;

public class AdManager {
    public static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
