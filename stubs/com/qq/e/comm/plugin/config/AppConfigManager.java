// Stand-in for the Tencent GDT plug-in's per-app config (outside code, not served): the setting of that key in
// the settings object named by the app id, else the default.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkContext;

public class AppConfigManager {
    static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public int getConfigInt(String appId, String key, int def) {
        return SdkContext.getInstance().getSettings().getIntForPos(key, appId, def);
    }
}
