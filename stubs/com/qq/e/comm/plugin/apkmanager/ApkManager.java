// Stand-in for the Tencent GDT plug-in's APK download manager (outside code, not served): it downloads nothing;
// the status of a package is 1 when it is installed, else 0.
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.core.SdkContext;

public class ApkManager {
    static final ApkManager INSTANCE = new ApkManager();
    public volatile boolean started;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(String pkg) {
        return ApkStatusManager.getInstance().getInstallStatus(SdkContext.getInstance().getContext(), pkg);
    }

    public void start() {
        started = true;
    }
}
