// Stand-in for the Tencent GDT plug-in's count store (outside code, not served): counts read from the settings.
package com.qq.e.comm.plugin.store;

import com.qq.e.comm.plugin.core.SdkContext;

public class CountStore {
    static final CountStore INSTANCE = new CountStore();

    public static CountStore getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return SdkContext.getInstance().getSettings().getInt(key, def);
    }
}
