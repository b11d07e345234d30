/*
 * Turns a click on an ad into an action: launching an installed app by deeplink or package name,
 * passing a link to another app, starting an APK download and install, or opening the landing page
 * in a web view or through a launcher. onAdClick and checkClickable classify the click area with
 * ClickEventType. An accepted click goes through the one-second throttle in canClickNow and then
 * runs handleClick on a cached thread pool. handleClick stores the ad in the shared adInfo field,
 * which the inner AdDownloadCallback and InstallReceiver read later when download and install
 * callbacks arrive, so they always act on the ad handled last. Receivers are registered lazily by
 * handleClick and stay registered until unregisterDownloadReceiver, releaseReceivers or a matching
 * install broadcast removes them.
 */
package ad.click.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import analytics.AdEventReporter;
import scheduler.AdInfoStore;
import app.install.ad.AdInstallManager;
import app.install.ad.DownloadTask;
import app.install.ad.InstallStatusListener;
import app.ad.sdk.core.internal.install.ReportHandler;
import ad.intent.IntentLauncherFactory;
import ads.install.tracker.PopupManager;
import app.util.AppContext;
import app.util.DirUtils;
import app.util.Logger;
import app.util.Md5Util;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.device.ids.DeviceUtils;
import app.sdk.core.util.common.io.FileUtils;

public class AdClickHandler<T extends BaseAdInfo> {

    public Context context;
    /**
     * Written only by handleClick. The callbacks, the receivers and reportActionUrl read it when
     * they run, so a later click changes which ad they report against.
     */
    public T adInfo;
    /**
     * Wall-clock millis of the last accepted click. It starts at 0, so the first click always
     * passes canClickNow.
     */
    public long lastClickTime;


    /**
     * Consulted first by tryDeeplink. When validate returns true, no deeplink is launched and the
     * attempt still counts as a success.
     */
    public PopupStats deeplinkValidator;

    public AdClickHandler(Context context, AdEventReporter<T> reportHelper) {
        // Receivers are registered and unregistered on this same application context.
        // unregisterReceiver only works on the context that registered them.
        this.context = context.getApplicationContext();
        this.eventReporter = reportHelper;
        deeplinkValidator = new PopupStats(AppContext.getAppContext());
    }

    /**
     * A null ad is logged and dropped. A null area skips classification, so the ad keeps whatever
     * click event type it already had.
     */
    public void onAdClick(T adInfo, ClickAreaType clickAreaType) {
        if (adInfo == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 49));
            return;
        }
        if (clickAreaType == null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 73));
            handleClickAsync(adInfo);
            return;
        }

        ClickEventType eventType = ClickEventType.typeOf(clickAreaType, adInfo);
        // A disabled area ends here. No event type is set on the ad and no action runs.
        if (eventType == ClickEventType.CLICK_DISABLE) {
            String msg;
            String tag;
            if (adInfo.isAppDownloadAd()) {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 66) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 148);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 24);
            } else {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 204) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 238);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 144);
            }
            Logger.logDebug(tag, msg);
            return;
        }

        String msg;
        String tag;
        // Each case only logs. Every type other than CLICK_DISABLE reaches the same
        // setClickEventType and handleClickAsync below.
        switch (eventType) {
            case CLICK_AUTO_DOWNLOAD:
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 16) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 43);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 189);
                Logger.logDebug(tag, msg);
                break;
            case CLICK_NO_AUTO_DOWNLOAD:
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 50) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 83);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 241);
                Logger.logDebug(tag, msg);
                break;
            case DEFAULT:
                if (adInfo.isAppDownloadAd()) {
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 10) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 132);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 37);
                    Logger.logDebug(tag, msg);
                    break;
                } else {
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 37) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 93);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 203);
                    Logger.logDebug(tag, msg);
                }
                break;
            default:
                break;
        }
        // Set before the async hand-off, so the ad already carries its click type when handleClick
        // runs on the pool.
        adInfo.setClickEventType(eventType);
        handleClickAsync(adInfo);
    }

    /**
     * Repeats the classification in onAdClick without acting on it. It returns false for a null ad
     * or a CLICK_DISABLE area, and true for a null area or any other type.
     */
    public boolean checkClickable(T adInfo, ClickAreaType clickAreaType) {
        if (adInfo == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 17));
            return false;
        }
        if (clickAreaType != null) {
            ClickEventType eventType = ClickEventType.typeOf(clickAreaType, adInfo);
            if (eventType != ClickEventType.CLICK_DISABLE) {
                return true;
            }
            String msg;
            String tag;
            if (adInfo.isAppDownloadAd()) {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 11) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 197);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 117);
            } else {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 134) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 90);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 183);
            }
            Logger.logDebug(tag, msg);
            return false;
        }
        return true;
    }

    /**
     * Gets its result in two steps: the validator may accept the ad outright, otherwise the
     * launcher's result is returned. Any Throwable, including one caused by a null ad, is logged
     * and yields false, so callers can fall back.
     */
    public final boolean tryDeeplink(BaseAdInfo adInfo) {
        try {
            String deeplink = adInfo.getDeeplink();

            if (deeplinkValidator.validate(adInfo.getValidationInfo(), adInfo.getPackageName(), deeplink)) {
                return true;
            }

            return openDeeplink(adInfo.getDeeplink(), adInfo.getPackageName());
        } catch (Throwable throwable) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 154), throwable);
            return false;
        }
    }

    /**
     * Returns exactly what the launcher reports. openLandingPage passes a null package name here.
     */
    public final boolean openDeeplink(String dpUrl, String packageName) {
        Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 202), new Object[0]);

        return IntentLauncherFactory.createLauncher().launch(context, dpUrl, packageName);
    }

    /**
     * An empty URL does nothing and reports nothing. A network URL opens the in-app web view only
     * when jumpOut is false. Any other URL, or a network URL with jumpOut true, goes to
     * openDeeplink with no package, and that result is ignored.
     */
    public final void openLandingPage(T adInfo, boolean jumpOut) {
        String url = adInfo.getLandingPageUrl();
        if (!TextUtils.isEmpty(url)) {
            eventReporter.reportEvent(AdEvent.APP_H5_LAUNCH_START, adInfo);
            boolean start = false;
            if (URLUtil.isNetworkUrl(url)) {
                if (!jumpOut) {
                    openWebView(context, adInfo);
                    start = true;
                }
            }
            if (!start) {
                openDeeplink(adInfo.getLandingPageUrl(), null);
            }
        }
    }

    /**
     * The start event is always reported. A null package name is reported as a failure without any
     * launch attempt.
     */
    public final void reportLaunchResult(T adInfo) {
        String packageName = adInfo.getPackageName();

        eventReporter.reportEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);

        if (packageName != null && DeviceUtils.launchApp(context, packageName)) {
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
        } else {
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
        }
    }

    /**
     * Creates an empty marker file in the external subdirectory, named from the MD5 of the action
     * URL, on a worker thread. adInfo is read when the task runs, not when this method is called.
     */
    public final void reportActionUrl() {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.touch(DirUtils.getExternalSubDir(context) + HexDecryptUtils.decrypt(new byte[]{}, 16) + Md5Util.md5(adInfo.getActionUrl()) + HexDecryptUtils.decrypt(new byte[]{}, 2));
            }
        });
    }

    /**
     * schemeUrl must be non-null. launchDeeplinkIntent checks for empty before calling this.
     */
    public final boolean isSchemeUrl(String schemeUrl) {
        return schemeUrl.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 30))
                || schemeUrl.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 241));
    }

    /**
     * Starts only when the URL is non-empty, has one of the accepted prefixes and the target app
     * version passes. It returns true once startActivity does not throw. Any exception returns
     * false, which makes handleClick fall back to the landing page.
     */
    public final boolean launchDeeplinkIntent(String schemeUrl) {
        if (!TextUtils.isEmpty(schemeUrl)
                && isSchemeUrl(schemeUrl)
                && isTargetAppCompatible(context)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(schemeUrl));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                // NEW_TASK is required because the activity is started from the application
                // context rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.getApplicationContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 243), e);
                return false;
            }
        }
        return false;
    }

    public ReportHandler downloadReceiver;
    /**
     * Built with no next listener, so the forwarding calls inside AdDownloadCallback do nothing
     * for this instance. The same listener is handed to new download tasks and to the download
     * receiver.
     */
    public InstallStatusListener downloadListener = new AdDownloadCallback(null);
    /**
     * Kept so that startDownload can skip or reuse a task instead of creating a duplicate.
     */
    public DownloadTask downloadTask;
    public InstallReceiver installReceiver;

    /**
     * Maps download and install callbacks to analytics events for the current adInfo. It forwards
     * some of them to next, when next is set.
     */
    public class AdDownloadCallback implements InstallStatusListener {

        public InstallStatusListener next;

        public AdDownloadCallback(InstallStatusListener next) {
            this.next = next;
        }

        @Override
        public void onProgress(int percent) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 253) + percent;
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 195), msg);
            eventReporter.reportEvent(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        @Override
        public void onFailed() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 92));
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onFileReady(DownloadTask task, String apkPath) {
            // Download success is reported and forwarded before installing. Install starts, with
            // its event, only when the APK file exists at the given path.
            Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 164), new Object[0]);
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (next != null) {
                next.onFileReady(task, apkPath);
            }
            if (FileUtils.exists(apkPath)) {
                eventReporter.reportEvent(AdEvent.APP_INSTALL_START, adInfo);
                DeviceUtils.installApk(context, apkPath);
            }
        }

        @Override
        public void onPause(DownloadTask task) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 171));
            // The start time is stamped on the result of cloneInfo, not on adInfo. When adInfo is
            // null the clone is null, and null is still passed to cacheAdInfo.
            BaseAdInfo cachedAdInfo = cloneInfo(adInfo);
            if (cachedAdInfo != null) {
                cachedAdInfo.setDownloadStartTime(System.currentTimeMillis());
            }
            PopupManager.getInstance().cacheAdInfo(cachedAdInfo);
            eventReporter.reportEvent(AdEvent.APP_START_DOWNLOAD, adInfo);
            if (next != null) {
                next.onPause(task);
            }
        }

        @Override
        public void onResume(DownloadTask task) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 183));
            if (next != null) {
                next.onResume(task);
            }
        }

        @Override
        public void onRetry(DownloadTask task, int times) {
            Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 215), new Object[0]);
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (next != null) {
                next.onRetry(task, times);
            }
        }

        @Override
        public void onCancel(DownloadTask task, int times) {
            Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 147), new Object[0]);
            if (next != null) {
                next.onCancel(task, times);
            }
        }

        @Override
        public void onInstallStart() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 200));
            eventReporter.reportEvent(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onInstallSuccess() {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 251));
        }
    }

    /**
     * Listens for one of two package actions that carry a data URI. It compares the URI's
     * scheme-specific part with the current ad's package name.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if ((action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))
                    || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 93)))
                    && intent.getData() != null) {
                String packageName = intent.getData().getSchemeSpecificPart();
                // Broadcasts for other packages are ignored, and the receiver stays registered for
                // the next one.
                if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 97));
                    eventReporter.reportEvent(AdEvent.APP_INSTALL_SUCCESS, adInfo);
                    // On a match both receivers are torn down. An IllegalArgumentException from
                    // unregistering an already removed receiver is only logged, and in that case
                    // installReceiver is not cleared.
                    unregisterDownloadReceiver();
                    try {
                        AdClickHandler.this.context.unregisterReceiver(installReceiver);
                        installReceiver = null;
                    } catch (IllegalArgumentException e) {
                        Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 124), e);
                    }
                    // For these ads a launch is tried right after install, off the broadcast
                    // thread. Success is reported by package name when the deeplink is empty and
                    // by deeplink otherwise. Failure is reported as a deeplink failure.
                    if (adInfo.isAA()) {
                        ThreadUtils.cachedPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (eventReporter != null && adInfo != null) {
                                    AdEvent event;
                                    if (tryDeeplink(adInfo)) {
                                        if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                                            event = AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME;
                                        } else {
                                            event = AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK;
                                        }
                                    } else {
                                        event = AdEvent.APP_LAUNCH_FAIL_DEEPLINK;
                                    }
                                    eventReporter.reportEvent(event, adInfo);
                                }
                            }
                        });
                    }
                    // Runs for every matching install, whether or not the post-install launch was
                    // attempted.
                    reportActionUrl();
                }
            }
        }
    }

    public AdEventReporter<T> eventReporter;


    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one. Rejected
     * clicks do not move the window. Example: accepted at 10000, a click at 10800 is rejected and
     * one at 11001 is accepted.
     */
    public final boolean canClickNow() {
        long current = System.currentTimeMillis();
        if (current - lastClickTime > 1000L) {
            lastClickTime = current;
            return true;
        }
        return false;
    }

    /**
     * The throttle runs on the caller's thread before dispatch. A dropped click leaves no log and
     * no event.
     */
    public void handleClickAsync(final T adInfo) {
        if (!canClickNow()) {
            return;
        }
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                handleClick(adInfo);
            }
        });
    }

    /**
     * Download ads for missing apps go to a link or a download. Download ads for installed apps
     * launch the app. Other ads try their deeplink. Any path that does not return early ends at
     * openLandingPage.
     */
    public final void handleClick(T adInfo) {
        if (adInfo == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 22));
            return;
        }
        this.adInfo = adInfo;
        String jumpTargetType = adInfo.getJumpTargetType();
        // Passed as jumpOut. When the jump target type matches the fixed value, network landing
        // URLs skip the in-app web view.
        boolean specifiedBrowser = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221), jumpTargetType);
        if (adInfo.isAppDownloadAd()) {
            if (!DeviceUtils.isPackageInstalled(context, adInfo.getPackageName())) {
                // The float card data is preferred as the launch URL. The landing page URL is used
                // only when it is empty.
                String launchUrl = adInfo.getFloatCardData();
                if (TextUtils.isEmpty(launchUrl)) {
                    launchUrl = adInfo.getLandingPageUrl();
                }
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 60) + launchUrl + HexDecryptUtils.decrypt(new byte[]{}, 38);
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 87), msg);
                // Registered before either branch, so an install is caught both after a direct
                // download and after one started through another app.
                registerInstallReceiver();
                // With no URL at all, the APK is downloaded here directly and no landing page is
                // shown.
                if (TextUtils.isEmpty(launchUrl)) {
                    startDownload(adInfo);
                    return;
                }
                registerDownloadReceiver(adInfo.getPackageName());
                // If the link cannot be handed over, control falls through to openLandingPage at
                // the end.
                boolean canOpen = launchDeeplinkIntent(launchUrl);
                if (canOpen) {
                    return;
                }
            } else {
                // When the launch fails, reportLaunchResult tries launching by package name and
                // reports that outcome. Either way the landing page is never opened for an
                // installed app.
                if (!tryDeeplink(adInfo)) {
                    reportLaunchResult(adInfo);
                    return;
                }

                AdEvent event;
                if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                    event = AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME;
                } else {
                    event = AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK;
                }
                eventReporter.reportEvent(event, adInfo);
                return;
            }
        } else {
            // An empty deeplink, or one that fails, falls through to the landing page without
            // reporting a failure event.
            if (!TextUtils.isEmpty(adInfo.getDeeplink())) {
                if (tryDeeplink(adInfo)) {
                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                    return;
                }
            }
        }

        openLandingPage(adInfo, specifiedBrowser);
    }


    /**
     * Stores the ad in AdInfoStore under its id and sends only that id in the intent. An ad with
     * an empty landing page URL opens nothing, and any failure is only logged.
     */
    public final void openWebView(Context context, T adInfo) {
        if (adInfo == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                return;
            }

            AdInfoStore.store(adInfo.getId(), adInfo);

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 81), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 58));
            context.startActivity(intent);
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 85));
        } catch (Exception e) {
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 201), e);
        }
    }

    public final BaseAdInfo cloneInfo(BaseAdInfo srcInfo) {
        if (srcInfo == null) {
            return null;
        }
        return srcInfo.cloneByJson();
    }

    /**
     * A task that is restarting is left alone. A task whose lastStatus is 8 and whose file exists
     * opens that file. Otherwise a new task is started with the shared downloadListener, replacing
     * the stored one.
     */
    public final void startDownload(T adInfo) {
        // Reuse the existing download task when possible, otherwise start a new one
        if (!(downloadTask != null && downloadTask.restarting)) {
            if (downloadTask != null && downloadTask.lastStatus == 8 && FileUtils.exists(downloadTask.filePath)) {
                downloadTask.openDownloadedFile();
            } else {
                downloadTask = AdInstallManager.getInstance().startTask(context, adInfo, downloadListener);
            }
        }
    }

    /**
     * At most one install receiver exists until it is unregistered. It has priority 1000 and
     * matches two actions with one data scheme.
     */
    public final void registerInstallReceiver() {
        // Create receiver if needed
        if (installReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 139));
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            filter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 15));
            installReceiver = new InstallReceiver();
            registerExported(installReceiver, filter);
        }
    }

    /**
     * Only the first package name is used. Later calls with another package do nothing while a
     * receiver exists, and nothing is registered if downloadListener is null.
     */
    public final void registerDownloadReceiver(String packageName) {
        if (downloadListener != null) {
            if (downloadReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 192));
                downloadReceiver = new ReportHandler(packageName);
                downloadReceiver.setListener(downloadListener);
                registerExported(downloadReceiver, filter);
            }
        }
    }

    // the broadcasts come from the system and from other apps; Android 14 wants that said for each receiver
    private void registerExported(BroadcastReceiver receiver, IntentFilter filter) {
        // On SDK 33 and above the exported flag is passed explicitly. Older versions use the plain
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * The listener is cleared before unregistering. The field is nulled only after
     * unregisterReceiver succeeds, so an exception leaves the reference in place.
     */
    public void unregisterDownloadReceiver() {
        try {
            if (downloadReceiver != null) {
                downloadReceiver.clearListener();
                context.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        } catch (Exception e) {
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 39), e);
        }
    }

    /**
     * Both steps share one try. If removing the download receiver throws, the install receiver
     * stays registered and neither field is cleared. Only a fixed message is logged, without the
     * exception.
     */
    public void releaseReceivers() {
        try {
            if (downloadReceiver != null) {
                downloadReceiver.clearListener();
                context.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
            if (installReceiver != null) {
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 94));
        }
    }

    public boolean isTargetAppCompatible(Context context) {
        // The installed version code of a fixed package is compared with the threshold as-is. This
        // check gates every launchDeeplinkIntent call.
        int versionCode = DeviceUtils.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 161));
        return versionCode >= 1914670;
    }
}
