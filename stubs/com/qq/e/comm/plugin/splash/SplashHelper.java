// Stand-in for the Tencent GDT plug-in's splash check (outside code, not served).
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.base.AdConfig;
import com.qq.e.comm.plugin.base.AdType;

public class SplashHelper {
    public static boolean isSplash(AdConfig config) {
        return config != null && config.getAdTypeId() == AdType.SPLASH.getValue();
    }
}
