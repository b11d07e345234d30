// Stand-in for the Tencent GDT plug-in's request priorities (outside code, not served).
package com.qq.e.comm.plugin.network;

public class RequestPriorities {
    public enum Priority { High, Low }
}
