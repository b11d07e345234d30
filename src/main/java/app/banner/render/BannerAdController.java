/*
 * Loads one banner ad for an ad unit, caches its image and renders it through one of two
 * renderers, picked by the ad's template type. It then refreshes the banner on a timer while the
 * host activity is resumed. loadAd sends a payload to AdLoader, and processLoadedAds handles the
 * result on a background executor. prepareImage and deliverAd then set currentAd and report
 * success on the main thread. showAd needs that currentAd: it hands it to a renderer wrapped in
 * BannerInteractionWrapper and registers activity lifecycle callbacks. The wrapper's onAdShow arms
 * RefreshTask, which calls requestAd; the new ad becomes pendingAd in loadTemplateAd and replaces
 * currentAd in onRenderSuccess.
 */
package app.banner.render;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdRequestListener;
import app.download.loader.DownloadManager2;
import app.download.loader.ResourceCacheManager;
import app.ad.callback.AdLoader;
import app.ad.payload.AdPayload;
import analytics.AdEventReporter;
import app.util.AppContext;
import app.util.Logger;
import app.util.TemplateConvertUtil;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.util.ViewUtils;
import ad.error.ErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdController {
    /**
     * A single reporter passed to both renderers in the constructor, so template and native
     * rendering share one instance.
     */
    public AdEventReporter<BaseAdInfo> adLoader;
    public BannerAdController3 templateAdLoader;
    public BannerAdController2 nativeAdLoader;
    public ResourceCacheManager imageCache;
    public Handler handler;

    public String unitId;
    public Activity activity;
    public ViewGroup container;
    public boolean lifecycleRegistered = false;
    public BannerInteractionWrapper interactionWrapper;
    public Application.ActivityLifecycleCallbacks activityCallbacks;

    /**
     * Stays true until the first onAdShow, which is the only place retryCount is read from an ad.
     */
    public boolean firstShow = true;
    /**
     * Number of refreshes left. RefreshTask takes one off for each request it sends, and
     * refreshing stops once it reaches zero.
     */
    public int retryCount;
    /**
     * Delay passed to Handler.postDelayed, so it is in milliseconds. A value of zero or less turns
     * refreshing off.
     */
    public long refreshInterval;
    public RefreshTask refreshTask;
    /**
     * Cleared when the host activity pauses and set again when it resumes. RefreshTask posts
     * itself again only while this is true.
     */
    public boolean resumed = true;

    /**
     * The ad on screen. showAd, loadTemplateAd and isMostlyVisible read its template type without
     * a null check, so a load must have succeeded before any of them runs.
     */
    public BaseAdInfo currentAd;
    /**
     * An ad fetched by a refresh and handed to a renderer. It becomes currentAd only once that
     * renderer reports success.
     */
    public BaseAdInfo pendingAd;
    public BannerAd.BannerLoadListener loadListener;
    public ImageLoadCallback imageLoadCallback;

    public BannerAdController() {
        Context context = AppContext.getAppContext();
        adLoader = new AdEventReporter<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 15));
        templateAdLoader = new BannerAdController3(context, adLoader);
        nativeAdLoader = new BannerAdController2(context, adLoader);
        imageCache = DownloadManager2.getInstance();
        // Refresh tasks are posted to this work handler, so RefreshTask and requestAd start on
        // that thread rather than the main thread.
        handler = AppContext.getWorkHandler();
        refreshTask = new RefreshTask();
    }

    /**
     * 请求广告主逻辑
     */
    public final void requestAd() {
        // Refresh request. Unlike loadAd it sets no requestId and sends errors only to the log, so
        // a failed refresh leaves the shown ad in place without telling loadListener.
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 80));
        AdPayload adPayload = new AdPayload();
        adPayload.version = 1;
        adPayload.adUnitId = unitId;
        adPayload.listener = new AdRequestListener() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> list) {
                // Leaves the loader's callback thread before cache lookups and rendering start.
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.size() == 0) {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 221));
                            return;
                        }

                        // Only the first ad is used. It goes through handleAdReady, which renders
                        // into the existing view, rather than prepareImage, which would report a
                        // fresh load success.
                        handleAdReady(list.get(0));
                    }
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 219));
            }
        };

        AdLoader.getInstance().onPayloadReady(adPayload);
    }

    /**
     * Posts a refresh only when an ad is shown and both the remaining count and the interval are
     * positive. For example, a count of 3 and an interval of 30000 post one run 30 seconds later.
     */
    public final void scheduleRefresh() {
        if (currentAd != null && retryCount > 0 && refreshInterval > 0) {
            handler.postDelayed(refreshTask, refreshInterval);
        }
    }

    /**
     * On a cache hit the ad is delivered at once on the calling thread. On a miss an
     * ImageLoadCallback is added before the download is requested, so it is registered when the
     * cache reports that URL; it later delivers the ad or posts ERROR_3000.
     */
    public final void prepareImage(BaseAdInfo baseAdInfo) {
        String url = baseAdInfo.getAssetImageUrl();
        String cachedPath = imageCache.getCachedPath(url, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 104));
            baseAdInfo.setImgLocalPath(cachedPath);
            deliverAd(baseAdInfo);
            return;
        }

        Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        ImageLoadCallback callback = new ImageLoadCallback(baseAdInfo);
        imageCache.addListener(callback);
        imageCache.requestResource(url, baseAdInfo.isUseMsaDiskLruCache());
    }

    /**
     * Entry point. It stores the listener and unit id, which requestAd reuses for each later
     * refresh.
     */
    public void loadAd(String unitId, BannerAd.BannerLoadListener bannerLoadListener) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 209));

        loadListener = bannerLoadListener;
        this.unitId = unitId;
        AdPayload adPayload = new AdPayload();
        adPayload.version = 1;
        adPayload.adUnitId = this.unitId;
        adPayload.requestId = String.valueOf(0);
        adPayload.listener = new AdRequestListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                processLoadedAds(list);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                notifyLoadFailed(errorInfo);
            }
        };

        AdLoader.getInstance().onPayloadReady(adPayload);
    }

    /**
     * currentAd is set on the caller's thread before success is posted to the main thread, so
     * showAd called from the success callback sees it. loadListener must be non-null here.
     */
    public final void deliverAd(BaseAdInfo currentAd) {
        this.currentAd = currentAd;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onBannerAdLoadSuccess();
            }
        });
    }

    /**
     * Stores activity and container, then gives currentAd to the native or template renderer. The
     * wrapper sits between the renderer and the host's listener so that show and render events can
     * drive refreshing.
     */
    public void showAd(Activity activity, ViewGroup container, float maxWidth, BannerAd.BannerInteractionListener listener) {

        if (container == null) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 242));
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 14));

        this.activity = activity;
        this.container = container;

        interactionWrapper = new BannerInteractionWrapper(listener);
        if (TemplateConvertUtil.isNativeAd(currentAd.getTemplateType())) {
            nativeAdLoader.loadAd(activity, currentAd, container, maxWidth, interactionWrapper);
        } else {
            templateAdLoader.loadAd(activity, currentAd, container, maxWidth, interactionWrapper);
        }

        // Guarded by lifecycleRegistered, so calling showAd again does not add a second set of
        // callbacks.
        registerLifecycle();
    }

    /**
     * Skipped when the ad has no DSP weight. The reflective call runs only when the listener's
     * class name contains a decoded string: it looks up a class and a one-argument JSONArray
     * method by decoded names and calls it on the listener with the weight.
     */
    public final void invokeDspWeight(BaseAdInfo baseAdInfo) {
        if (baseAdInfo.getDspWeight() == null) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 255));
            return;
        }
        // 通过反射把 dsp 权重交给加载监听
        try {
            if (loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                Class clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 124));
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 40), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, baseAdInfo.getDspWeight());
            }
        } catch (Exception e) {
            // Any reflection failure is logged and ignored, so processLoadedAds still goes on to
            // prepareImage.
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 251), e);
        }
    }

    /**
     * Moves failure reporting to the main thread for the background paths in processLoadedAds and
     * ImageLoadCallback.
     */
    public final void postLoadError(ErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Refresh counterpart of prepareImage. On a cache error the listener is only removed, so the
     * current banner stays up. Cache listeners are told about every URL, so each callback checks
     * that the URL matches before acting.
     */
    public final void handleAdReady(final BaseAdInfo baseAdInfo) {
        String url = baseAdInfo.getAssetImageUrl();
        String cachedPath = imageCache.getCachedPath(url, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 25));
            baseAdInfo.setImgLocalPath(cachedPath);
            loadTemplateAd(baseAdInfo);
        } else {
            Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 27));
            imageCache.addListener(new ResourceCacheManager.CacheListener() {
                @Override
                public void onCacheError(String errorUrl) {
                    Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                    if (TextUtils.equals(url, errorUrl)) {
                        imageCache.removeListener(this);
                    }
                }

                @Override
                public void onCacheReady(String readyUrl) {
                    if (TextUtils.equals(url, readyUrl)) {
                        baseAdInfo.setImgLocalPath(imageCache.getCachedPath(readyUrl, baseAdInfo.isUseMsaDiskLruCache()));
                        loadTemplateAd(baseAdInfo);
                        imageCache.removeListener(this);
                    }
                }
            });
            imageCache.requestResource(url, baseAdInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * The flag is set before the Application check. The callbacks compare canonical class names
     * taken from the activity given at first registration, so any instance of that activity class
     * triggers them.
     */
    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;

        Application app = AppContext.getApplication();
        if (app == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 243));
            return;
        }

        final String activityName = activity.getClass().getCanonicalName();
        if (activityCallbacks == null) {
            activityCallbacks = new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                }

                // Resuming the matching activity sets resumed again and schedules the next refresh
                // through scheduleRefresh's checks.
                public void onActivityResumed(Activity activity) {
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 55), activityName + HexDecryptUtils.decrypt(new byte[]{}, 11));
                        resumed = true;
                        scheduleRefresh();
                    }
                }

                // Pausing cancels any queued refresh, so no request is sent while the activity is
                // off screen.
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 38), activityName + HexDecryptUtils.decrypt(new byte[]{}, 43));
                        resumed = false;
                        handler.removeCallbacks(refreshTask);
                    }
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                // Destroying any activity of the same class releases both renderers and removes
                // these callbacks through destroy.
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        app.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    // 通知结果
    public final void notifyLoadFailed(ErrorInfo errorInfo) {

        // The error code and message are joined with decoded separators for the log. The listener
        // is called only if loadAd supplied one.
        String errorStr = Base64DecryptUtils.decrypt(new byte[]{}, 158) + errorInfo.getErrorCode() + Base64DecryptUtils.decrypt(new byte[]{}, 197) + errorInfo.getErrorMsg();
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 9), errorStr);

        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    /**
     * Runs on the scheduled executor. A null or empty list, or a null first entry, posts
     * ERROR_2001 to the main thread. Otherwise the DSP weight is passed on first, then the image
     * is prepared, which ends in deliverAd or ERROR_3000.
     */
    public final void processLoadedAds(final List<BaseAdInfo> list) {

        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 51));
                if (list != null && list.size() > 0) {
                    BaseAdInfo baseAdInfo = list.get(0);
                    if (baseAdInfo == null) {
                        postLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    invokeDspWeight(baseAdInfo);
                    prepareImage(baseAdInfo);
                } else {
                    postLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    /**
     * Stores the ad as pendingAd before rendering, so onRenderSuccess can promote it. The renderer
     * is picked from currentAd's template type, which means the renderer holding the shown view
     * also renders the new ad.
     */
    public final void loadTemplateAd(final BaseAdInfo baseAdInfo) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 243));
        pendingAd = baseAdInfo;
        if (TemplateConvertUtil.isNativeAd(currentAd.getTemplateType())) {
            nativeAdLoader.renderAd(baseAdInfo);
        } else {
            templateAdLoader.renderAd(baseAdInfo);
        }
    }

    /**
     * Waits for the image of one ad. Events for other URLs are ignored. On its own URL it either
     * delivers the ad or posts ERROR_3000, then removes itself from the cache.
     */
    public class ImageLoadCallback implements ResourceCacheManager.CacheListener {

        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onCacheError(String key) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 49) + key);
            if (adInfo != null && TextUtils.equals(key, adInfo.getAssetImageUrl())) {
                BannerAdController.this.postLoadError(new ErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageLoadCallback = null;
            }
        }

        @Override
        public void onCacheReady(String key) {
            Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            if (adInfo != null && TextUtils.equals(key, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(imageCache.getCachedPath(key, adInfo.isUseMsaDiskLruCache()));
                BannerAdController.this.deliverAd(adInfo);
                imageCache.removeListener(this);
                imageLoadCallback = null;
            }
        }
    }

    /**
     * Releases both renderers, removes the lifecycle callbacks and drops any queued refresh.
     */
    public void destroy() {
        templateAdLoader.release();
        nativeAdLoader.release();
        unregisterLifecycle();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Worked example with a count of 3 and an interval of 30000. If the banner is visible, the run
     * sends a request, the count drops to 2, and the task posts itself again 30000 ms later while
     * resumed. If it is not visible, no request is sent and the count stays at 3, but the task
     * still posts itself again.
     */
    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            try {
                // scheduleRefresh can be called from both onAdShow and onActivityResumed, so
                // copies may be queued. Removing them here leaves only the one this run posts.
                handler.removeCallbacks(this);
                if (retryCount <= 0 || refreshInterval <= 0) {
                    return;
                }
                if (isMostlyVisible()) {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 110));
                    requestAd();
                    retryCount--;
                } else {
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 241));
                }
                if (resumed) {
                    handler.postDelayed(refreshTask, refreshInterval);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Passes every renderer callback on to the host's listener when one was given. It also uses
     * show and render-success events to keep refresh state in step.
     */
    public class BannerInteractionWrapper implements BannerAd.BannerInteractionListener {

        public BannerAd.BannerInteractionListener listener;

        public BannerInteractionWrapper(BannerAd.BannerInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRenderFail(int errorCode, String msg) {
            String error = Base64DecryptUtils.decrypt(new byte[]{}, 81) + errorCode + HexDecryptUtils.decrypt(new byte[]{}, 81) + msg;
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 40), error);
            if (listener != null) {
                listener.onRenderFail(errorCode, msg);
            }
        }

        @Override
        public void onAdShow() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 49));
            if (listener != null) {
                listener.onAdShow();
            }
            // Limits are read from currentAd only on the first show, so the refresh count is set
            // once for this controller. Later shows take only the interval from the refreshed ad,
            // so a new ad can change the timing but not the count.
            if (firstShow) {
                firstShow = false;
                // 第一次展示 拿号
                if (currentAd != null) {
                    retryCount = currentAd.getCirculationMaxTime();
                    refreshInterval = currentAd.getRefreshInterval();
                }
            } else {
                if (pendingAd != null) {
                    refreshInterval = pendingAd.getRefreshInterval();
                }
            }
            // Each show, including shows of refreshed ads, goes back through scheduleRefresh,
            // which posts nothing once retryCount or refreshInterval is not positive.
            scheduleRefresh();

        }

        @Override
        public void onAdClick() {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 165));
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRenderSuccess() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 3));
            // Promoting the refreshed ad here makes later visibility checks and renderer choices
            // use it. pendingAd is not cleared afterwards.
            if (pendingAd != null) {
                currentAd = pendingAd;
            }
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }

        @Override
        public void onAdDismiss() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 157));
            if (listener != null) {
                listener.onAdDismiss();
            }

        }
    }

    public final boolean isMostlyVisible() {
        // Checks the container of the renderer matching currentAd's type, using a fraction of 0.2f
        // passed to ViewUtils.isMostlyVisible.
        ViewGroup view = TemplateConvertUtil.isNativeAd(currentAd.getTemplateType()) ? nativeAdLoader.getAdContainer() : templateAdLoader.getContainer();
        return ViewUtils.isMostlyVisible(view, 0.2f);
    }

    /**
     * Does nothing when there is no Application or when registerLifecycle never created the
     * callbacks.
     */
    public void unregisterLifecycle() {
        Application app = AppContext.getApplication();
        if (app == null) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 209));
            return;
        }
        if (activityCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
    }
}
