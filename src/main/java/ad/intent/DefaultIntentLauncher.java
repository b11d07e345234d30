/*
 * Turns an optional deep link and an optional package name into an Activity launch. launch builds
 * the Intent from the parsed deep link when there is one; if the package is installed, it either
 * narrows that Intent to the package or uses the package's launch intent instead. launchIntent
 * then tries a copy bound to a package chosen by IntentResolver, and if that fails it tries the
 * Intent as built. startActivitySafely turns any exception into false.
 */
package ad.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;
import app.device.ids.DeviceUtils;

import java.net.URISyntaxException;

public class DefaultIntentLauncher implements IntentLauncher {

    // ============================================
    // Intent 解析与启动实现
    // ============================================

    @Override
    public boolean launch(Context context, String deeplink, String packageName) {
        Intent intent = null;

        // 解析深度链接为 Intent
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                intent = Intent.parseUri(deeplink, 0);
                // Component and selector are cleared and the URI grant flags removed, so the
                // parsed link picks its target only by action, data and package and carries no URI
                // permission grants to the handler.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                // On a parse error intent stays null, so an installed package still falls back to
                // its launch intent below.
                Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 201)
                        , HexDecryptUtils.decrypt(new byte[]{}, 132)
                        , e);
            }
        }

        // 指定应用已安装时：没有深度链接则启动该应用，否则限定由该应用处理
        if (!TextUtils.isEmpty(packageName) && DeviceUtils.isPackageInstalled(context, packageName)) {
            // getLaunchIntentForPackage can return null, in which case launch returns false.
            if (intent == null) {
                // 对于应用包名，创建启动应用的 Intent
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                // 如果已有 Intent，设置包名
                intent.setPackage(packageName);
            }
        }

        // 启动 Intent
        if (intent != null) {
            // NEW_TASK is needed when starting an Activity from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent(context, intent);
        }

        return false;
    }

    /**
     * 启动意图
     */
    public boolean launchIntent(Context context, Intent intent) {
        boolean success = false;
        if (context == null || intent == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 116)
                    , HexDecryptUtils.decrypt(new byte[]{}, 187));
            return false;
        }

        // 如果没有指定包名，尝试绑定解析结果
        if (TextUtils.isEmpty(intent.getPackage())) {
            // The copy is bound instead of the original, so if the resolved target fails, the
            // unchanged Intent can be retried below.
            Intent selectIntent = new Intent(intent);
            IntentResolver.bindResolvedPackage(selectIntent, context);
            success = startActivitySafely(selectIntent, context);
        }

        if (!success) {
            // When the Intent already names a package, this is the only attempt.
            success = startActivitySafely(intent, context);
        }
        return success;
    }

    /**
     * 安全地启动Activity
     */
    public final boolean startActivitySafely(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception, such as no matching Activity or a security error, is reported as
            // false.
            return false;
        }
    }
}
