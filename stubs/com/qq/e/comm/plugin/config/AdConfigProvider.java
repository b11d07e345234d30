// Stand-in for the Tencent GDT plug-in's strategy config (outside code, not served): a strategy value is the
// setting of that id in the settings object named by the config key, else the default.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkContext;

public class AdConfigProvider {
    static final AdConfigProvider INSTANCE = new AdConfigProvider();

    public static AdConfigProvider get() {
        return INSTANCE;
    }

    public int getStrategyValue(String configKey, String id, int def) {
        return SdkContext.getInstance().getSettings().getIntForPos(id, configKey, def);
    }
}
