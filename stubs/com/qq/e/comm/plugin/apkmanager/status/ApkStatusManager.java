// Stand-in for the Tencent GDT plug-in's APK status (outside code, not served): 1 installed, 0 not.
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.InstallChecker;

public class ApkStatusManager {
    static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getInstallStatus(Context context, String pkg) {
        return InstallChecker.isInstalled(context, pkg) ? 1 : 0;
    }
}
