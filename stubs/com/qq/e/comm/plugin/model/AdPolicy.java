// Stand-in for the Tencent GDT plug-in's ad policy model (outside code, not served): the values it is given.
package com.qq.e.comm.plugin.model;

public class AdPolicy {
    public String exts;
    public int startTime;
    public int endTime;
    public boolean appCheckEnabled;

    public String getExts() {
        return exts;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public boolean isAppCheckEnabled() {
        return appCheckEnabled;
    }
}
