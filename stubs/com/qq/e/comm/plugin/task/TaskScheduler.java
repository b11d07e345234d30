// Stand-in for the Tencent GDT plug-in's TaskScheduler (outside code, not served): marks itself started.
package com.qq.e.comm.plugin.task;

public class TaskScheduler {
    static final TaskScheduler INSTANCE = new TaskScheduler();
    public volatile boolean started;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
