// Stand-in for the Tencent GDT plug-in's support check of NativeExpressSupport (outside code, not served): the placement's
// setting "nativeExpress" (1 = supported).
package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.SdkContext;

public class NativeExpressSupport {
    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getSettings().getIntForPos("nativeExpress", posId, 0) == 1;
    }
}
