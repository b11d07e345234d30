// Stand-in for the Tencent GDT plug-in's APK install check (outside code, not served): the same check as InstallChecker.
package com.qq.e.comm.plugin.apkmanager.install;

public class ApkInstallChecker extends InstallChecker {
}
