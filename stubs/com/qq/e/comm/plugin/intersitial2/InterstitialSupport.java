// Stand-in for the Tencent GDT plug-in's support check of InterstitialSupport (outside code, not served): the placement's
// setting "interstitial2" (1 = supported).
package com.qq.e.comm.plugin.intersitial2;

import com.qq.e.comm.plugin.core.SdkContext;

public class InterstitialSupport {
    public static boolean isSupported(String posId) {
        return SdkContext.getInstance().getSettings().getIntForPos("interstitial2", posId, 0) == 1;
    }
}
