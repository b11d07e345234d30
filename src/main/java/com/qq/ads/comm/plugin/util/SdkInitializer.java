/*
 * Starts the SDK. initWithConfig does the setup that later steps depend on on the caller's thread,
 * sends the heavier initComponents to the cached thread pool, and delays the user-agent fetch
 * until the main thread is first idle. fetchUserAgent then decides whether device info is uploaded
 * with a forced user agent and starts ApkManager. Several steps read switches from SdkContext
 * settings, so SdkContext.init must run before any of them.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.config.ConfigLoader;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.manager.AdManager;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.request.AdRequest;
import com.qq.e.comm.plugin.request.AdRequestBuilder;
import com.qq.e.comm.plugin.resource.cache.ResourceCache;
import com.qq.e.comm.plugin.task.TaskScheduler;

import org.json.JSONObject;

public class SdkInitializer {

    public static void initAll(final Context context) {
        initComponents(context);
    }

    public static void initWithConfig(final Context context, final JSONObject config) {
        // Must run first, because registerLifecycle and the later background steps read settings
        // through SdkContext.
        SdkContext.getInstance().init(context, config);
        TaskScheduler.getInstance().start();
        registerLifecycle(context);
        LifecycleTracker.getInstance().attach(context.getApplicationContext());
        ContextInitializer.init(context);
        String imei = DeviceIdType.IMEI.getProvider().getId(context);
        SampleReporter.getInstance().reportSample(imei);
        AdManager.init();
        CrashHandler.scheduleCrashCheck();
        // initAll runs off the caller's thread. Any Throwable is swallowed, so a failure there
        // never reaches the caller of initWithConfig.
        ThreadPools.cachedExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkInitializer.initAll(context);
                } catch (Throwable e) {

                }
            }
        });

        // Posting to the main thread makes Looper.myQueue() the main queue. The idle handler
        // returns false, which removes it after one run, so the user agent is fetched once, when
        // the main thread first has nothing queued.
        MainThreadUtil.post(new Runnable() {

            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() { // API
                    // Level 1

                    @Override
                    public boolean queueIdle() {
                        try {
                            SdkInitializer.initUserAgent(context);
                        } catch (Throwable e) {

                        }

                        return false;
                    }
                });
            }

        });
    }

    public static void uploadDeviceInfo(Context context, boolean isForce) {
        // Upload happens when forced, or when the settings value read with the decrypted key is 1;
        // 1 is passed as the default argument.
        boolean needUpload = (isForce || SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 166), 1) == 1 );
        if (needUpload) {
            try {
                AdRequest adRequest = new AdRequestBuilder(context).build();

                // A forced upload copies the request's user agent into the shared device info
                // before sending, because in that path fetchUserAgent did not manage to set one.
                if (isForce) {
                    SdkContext.getInstance().getDeviceInfo().setUserAgent(adRequest.getUserAgent());
                }
                adRequest.send();
            } catch (Throwable e) {

            }
        }
    }

    public static void initUserAgent(final Context context) {
        fetchUserAgent(context);
    }

    public static void runPendingTask(Context context) {

        if (AppInfoUtils.isHostApp(context)) {
            // Cache cleaning runs only when AppInfoUtils reports the context as the host app.
            new CacheCleaner().cleanCacheIfNeeded();
        }

    }

    public static void refreshAllIds(Context context) {
        // The id refresh needs both the privacy-agreement flag and a settings value equal to 1.
        if (GlobalSetting.isAgreePrivacyStrategy() && SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 223), 1) == 1) {
            ((AllIdProvider) DeviceIdType.ALLID.getProvider()).fetch(context, false);
        }

    }

    public static void initComponents(Context context) {
        // Runs in this order on the background thread started by initWithConfig, after SdkContext
        // has been set up.
        refreshAllIds(context);
        runPendingTask(context);
        ResourceCache.init(context);
        ReportManager.getInstance().start();
        ConfigLoader.load();
        SettingsStore.getInstance().flush();
        MonitorManager.getInstance().start();
        PluginUtils.checkTargetSdkPermission(context);
        AppInstallReporter.reportAllInstalled(context);
    }

    public static void fetchUserAgent(final Context context) {
        String ua = null;
        // needUpload starts as the SwitchConfig mode check and ends as the force argument. If the
        // mode matches and API level is 17 or higher, the WebView default user agent is read; if
        // that is non-empty, it is stored and force becomes false. For example, a matching mode on
        // API 16 leaves ua null, so the upload is forced and takes the user agent from the
        // request. A non-matching mode never forces, so uploading depends only on the settings
        // value.
        boolean needUpload = SwitchConfig.isModeTwoOrThree();

        if (needUpload && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // API Level 17
            ua = WebSettings.getDefaultUserAgent(context);
        }
        if (!TextUtils.isEmpty(ua)) {
            SdkContext.getInstance().getDeviceInfo().setUserAgent(ua);
            needUpload = false;
        }

        uploadDeviceInfo(context, needUpload);

        ApkManager.getInstance().start();
    }

    public static void registerLifecycle(final Context context) {
        // Lifecycle callbacks are registered only for a non-null context whose settings value is
        // non-zero (0 is passed as the default) and whose application context is an Application.
        if (context != null && (SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 136), 0) != 0) && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        }

    }
}
