/*
 * Starts another app by asking the package manager for its launch intent and starting that intent
 * from the given context. It returns true only when the start call returned without throwing.
 */
package app.launch2;

import app.launch.AppLog;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 工具类：根据包名启动应用。
 *
 */
public final class AppLauncher {

    /**
     * 启动应用。
     * @param context Context
     * @param packageName 应用包名
     * @return 返回应用启动是否成功
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A null intent, meaning no launchable activity was found for the package, falls
            // through to false.
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Any exception from lookup or start is logged and reported as false.
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 27), e);
        }
        return false;
    }

}
