// Stand-in for the Tencent GDT plug-in's load-failure reporter (outside code, not served).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.stat.StatContext;
import com.qq.e.comm.plugin.stat.StatTracker;

public class LoadFailureReporter {
    public static void reportFailure(StatContext context, int code, boolean instant) {
        StatTracker.reportEvent(code, context, instant ? 1 : 0, null);
    }
}
