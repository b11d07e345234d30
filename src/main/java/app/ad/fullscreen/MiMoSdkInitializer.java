/*
 * Initializes the MiMo ad mediation SDK through a lazily created shared instance and reports back
 * to the caller through InitCallback on the main thread. initSdk builds an SDK config whose
 * staging flag depends on the application's package name. It logs a token read from a freshly
 * built BaseAction, then passes the application context, app id and app label to MiMoNewSdk.init.
 * The initialized flag is set in the SDK listener, so later initSdk calls return at once without
 * running init again.
 */
package app.ad.fullscreen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.stats.ActivityHolder;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;

/**
 * MiMo 广告 SDK 初始化
 * 支持直接调用，也支持传入 callback
 *
 * 使用方式：
 * MiMoSdkInitializer.getInstance().initSdk(appId, callback);
 */
public class MiMoSdkInitializer {

    /**
     * Single-method callback, posted to the UI thread when the SDK listener first reports back,
     * and run directly on the calling thread when the SDK is already initialized.
     */
    public interface InitCallback {
        void onSuccess();
    }

    public static MiMoSdkInitializer instance;
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[] {}, 179);
    public boolean initialized = false;
    /**
     * Counts listener callbacks handled since the last initSdk start. It is reset to 0 there, so
     * only the first callback of a run changes state and notifies the caller.
     */
    public int initAttempts;

    public static MiMoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoSdkInitializer();
        }
        return instance;
    }

    /**
     * Reads the running application's visible label from the PackageManager and returns an empty
     * string instead of null when the package is not found.
     */
    public String getAppName() {
        try {
            Context context = ActivityHolder.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void initSdk(final String appId, final InitCallback callback) {
        // Repeat calls run the callback immediately, before the status line is logged, and do not
        // initialize the SDK again.
        if (initialized) {
            if (callback != null) callback.onSuccess();
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 222),
                    logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 13));
            return;
        }

        initAttempts = 0;
        String packageName = ActivityHolder.getInstance().getApplication().getPackageName();
        // Staging is enabled only when the package name equals one fixed value.
        boolean isStaging = TextUtils.equals(packageName, Base64DecryptUtils.decrypt(new byte[] {}, 245));
        String appName = getAppName();

        // 调试开关取自 reyun 跟踪 SDK
        boolean isDebug = az.kszWthIdVq() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(isStaging)
                .build();

        // Builds a throwaway BaseAction only to read one field of its JSON content for logging.
        // optString yields an empty string when the key is absent, and any exception is swallowed
        // so this step cannot stop initialization.
        try {
            BaseAction baseAction = new BaseAction.Builder(ActivityHolder.getInstance().getApplication())
                    .action(HexDecryptUtils.decrypt(new byte[] {}, 72))
                    .tagId("")
                    .triggerId("")
                    .build();
            String token = baseAction.mContent.optString(Base64DecryptUtils.decrypt(new byte[] {}, 96));
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 85),
                    logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 174) + token);
        } catch (Exception e) {
            // ignore
        }

        MiMoNewSdk.init(ActivityHolder.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 90),
                        logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 156));
                // Only the first callback after initSdk sets initialized and posts the caller's
                // callback, so a second report from the SDK is ignored.
                if (initAttempts == 0) {
                    initAttempts++;
                    initialized = true;
                    MainThreadRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[] {}, 23),
                        logPrefix + Base64DecryptUtils.decrypt(new byte[] {}, 146) + errorCode);
                if (initAttempts == 0) {
                    initAttempts++;
                    initialized = false;
                    MainThreadRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }
}
