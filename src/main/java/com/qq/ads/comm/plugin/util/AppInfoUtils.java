/*
 * Reads facts about the running app from its Context and PackageManager: the installed APK size,
 * the debuggable and system flags, and whether a fixed intent resolves to one of the app's own
 * activities. It also checks whether the context's package matches the one SdkContext reports.
 * Only the debuggable check keeps state: it caches its answer in a static field, while the other
 * methods query afresh on each call.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.io.File;

public class AppInfoUtils {
    public static Boolean debuggableCache;

    /**
     * Returns the byte length of the file at the app's sourceDir; a null context gives 0, and any
     * exception is logged and also gives 0.
     */
    public static long getApkSize(Context context) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), 0);
                String sourceDir = info.sourceDir;
                return new File(sourceDir).length();
            } catch (Exception e) {
                LogUtil.log(
                        HexDecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage()
                );
            }
        }
        return 0;
    }

    public static Boolean isDebuggable(Context context) {
        // The lookup runs only while the cache is null; once it succeeds, every later call returns
        // the stored value, whatever context is passed.
        if (debuggableCache == null) {
            try {
                debuggableCache = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
                // 静默失败
            }
        }

        return debuggableCache;
    }

    /**
     * 判断该 Intent 默认解析到的 Activity 是否属于本应用
     *
     */
    public static boolean isResolvedToSelf(Context context) {

        if (context == null) {
            return false;
        }

        String packageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // Builds an intent from a decoded action and category; resolveActivity with flags 0
        // returns the default match, and the result is true only when that match's package equals
        // this app's package.
        Intent i = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 37));
        i.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 22));

        ResolveInfo ri = context.getPackageManager().resolveActivity(i, 0);
        if (ri != null && ri.activityInfo != null && packageName.equals(ri.activityInfo.packageName)) {
            return true;
        }
        return false;
    }

    public static boolean isHostApp(Context context) {
        // Compares the application context's package with the package in SdkContext's app info;
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(context.getApplicationContext().getPackageName(),
                SdkContext.getInstance().getAppInfo().getPackageName());
    }

    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        // Tests the FLAG_SYSTEM bit of the application flags, so a null context is the only case
        // that returns false without reading them.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
