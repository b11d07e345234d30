/*
 * Checks and requests app permissions, using ContextCompat from API 23 and the package manager's
 * check on older releases.
 */
package app.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean isPermissionGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            return ContextCompat.checkSelfPermission(context, permission) == 0;
        }
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
    }

    /**
     * Stops at the first missing permission, and an empty argument list returns true.
     */
    public static boolean areAllGranted(Context context, String... permissions) {
        for (String str : permissions) {
            if (!isPermissionGranted(context, str)) {
                return false;
            }
        }
        return true;
    }

    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasManifestPermission(Context context, String permission) {
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String str : requestedPermissions) {
                // contains is a substring test, so a shorter string matches any requested
                // permission name that includes it.
                if (str.contains(permission)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is treated as having no permissions.
            return false;
        }
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                // The request code is fixed at 1, so the result reaches the activity's permission
                // callback under that code, and any exception from the request is ignored.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
            }
        }
    }
}
