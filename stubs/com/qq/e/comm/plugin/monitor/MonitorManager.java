// Stand-in for the Tencent GDT plug-in's MonitorManager (outside code, not served): marks itself started.
package com.qq.e.comm.plugin.monitor;

public class MonitorManager {
    static final MonitorManager INSTANCE = new MonitorManager();
    public volatile boolean started;

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
