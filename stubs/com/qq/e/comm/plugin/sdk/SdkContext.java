// Stand-in for the Tencent GDT plug-in's SDK context of its sdk package: the same context as core's.
package com.qq.e.comm.plugin.sdk;

import com.qq.e.comm.plugin.sdk.settings.SettingsReader;

public class SdkContext extends com.qq.e.comm.plugin.core.SdkContext {
    static final SdkContext I = new SdkContext();

    public static SdkContext getInstance() {
        return I;
    }

    @Override
    public SettingsReader getSettings() {
        return (SettingsReader) super.getSettings();
    }
}
