package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionChecker {
    /** Phone ids (IMEI/MEID) may be read. */
    public static boolean isPermissionGrantedA(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Subscriber ids and the serial may be read: below Android 10 with the phone permission. */
    public static boolean isPermissionGrantedB(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isPermissionGrantedA(context);
    }
}
