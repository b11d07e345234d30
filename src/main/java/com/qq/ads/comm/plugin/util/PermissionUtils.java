/*
 * Returns whether the calling process or this app holds one permission, whose name is decoded by
 * HexDecryptUtils, by comparing checkCallingOrSelfPermission with PERMISSION_GRANTED.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PermissionUtils {
    public static boolean checkPermission(Context context) {
        return context.checkCallingOrSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 123)) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
