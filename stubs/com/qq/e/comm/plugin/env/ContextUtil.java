// Stand-in for the Tencent GDT plug-in's context check (outside code, not served).
package com.qq.e.comm.plugin.env;

import android.content.Context;

public class ContextUtil {
    public static boolean isAvailable(Context context) {
        return context != null && context.getApplicationContext() != null;
    }
}
