// Stand-in for the Tencent GDT plug-in's support check of Interstitial3Util (outside code, not served): the placement's
// setting "interstitial3" (1 = supported).
package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.plugin.core.SdkContext;

public class Interstitial3Util {
    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getSettings().getIntForPos("interstitial3", posId, 0) == 1;
    }
}
