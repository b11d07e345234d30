package ad.intent;

import android.content.Context;

public interface IntentLauncher {

    /**
     * 启动 Intent
     * @param context 应用上下文
     * @param deeplink 直接深度链接 URI，可以为 null
     * @param packageName 目标应用包名，可以为 null
     * @return 是否启动成功
     */
    boolean launch(Context context, String deeplink, String packageName);

}
