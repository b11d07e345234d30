/*
 * Requests an interstitial ad, takes the first ad the server returns, makes sure its image, and
 * its video and icon where needed, are on local disk, then reports load success and hands the ad
 * to one of two UI controllers for display. requestAd builds a payload whose listener passes
 * results to processAdList. processAdList runs on a background executor and picks template or
 * non-template preparation. Each prepare step marks cached assets ready at once and downloads the
 * rest through a CacheCallback registered on the resource cache. Every ready event calls
 * tryFinishLoad, which acts only once all three ready flags are true. The flags, adInfo,
 * templateType and frameBitmap are shared instance state that showAd later reads.
 */
package app.ad.interstitial.load;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdRequestListener;
import app.download.loader.DownloadManager2;
import app.download.loader.ResourceCacheManager;
import app.ad.callback.AdLoader;
import app.ad.payload.AdPayload;
import app.util.AdLog;
import app.util.AdTemplateUtils;
import app.util.BitmapBlur;
import app.util.ScreenSizeHelper;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import ad.error.ErrorInfo;
import app.sdk.core.util.common.io.FileUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Drives the full interstitial-ad life cycle:
 *   1. Sends the ad request to the server.
 *   2. Downloads image / video / icon assets.
 *   3. Notifies the caller when the interstitial is ready.
 */
public class AdFlow {

    /**
     * Readiness flags for the current load. requestAd resets them. Each is set true when its asset
     * is found in the cache, finishes downloading, or is not needed for this ad. tryFinishLoad
     * requires all three.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady  = false;

    // Asset management
    public final ResourceCacheManager resourceCache;

    // Template type of the current ad
    public InterstitialTemplateType templateType;

    // Original interstitial load listener
    public InterstitialAd.InterstitialAdLoadListener loadListener;

    // Server-side ad data object
    public BaseAdInfo adInfo;

    // Video frame extracted once all assets are ready
    public Bitmap frameBitmap;

    /**
     * Created on the first downloadResource call of a load and registered once. It is removed and
     * nulled when the load finishes or a required asset fails, so null means no active
     * subscription.
     */
    public CacheCallback cacheCallback;

    /**
     * Listener used by {@link ResourceCacheManager}; one per ad.
     */
    public class CacheCallback implements ResourceCacheManager.CacheListener {
        /**
         * Captured when the callback is created. onCacheReady matches image and video URLs against
         * this copy, but matches the icon URL against the outer adInfo.
         */
        public BaseAdInfo adInfo;

        public CacheCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        /**
         * A failed URL that matches none of the three asset URLs leaves the flags and the
         * subscription untouched; it is only logged.
         */
        @Override
        public void onCacheError(String url) {
            AdLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 86),
                    Base64DecryptUtils.decrypt(new byte[]{}, 107) + url);
            // Image, video and icon downloads are each required for the load
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, adInfo.getVideoUrl())
                    || TextUtils.equals(url, adInfo.getIconUrl()))) {
                // The failure is posted to the main thread. Unsubscribing right after stops later
                // ready events for this ad from reaching tryFinishLoad.
                postLoadFailed(new ErrorInfo(MimoAdError.ERROR_3000));
                // Cancel subscription
                resourceCache.removeListener(this);
                // Clearing the field lets a later downloadResource register a fresh callback
                // instead of reusing this removed one.
                cacheCallback = null;
            }
        }

        @Override
        public void onCacheReady(String url) {
            // For a matching URL, this sets the flag and stores the cached path on the ad.
            // tryFinishLoad still runs for unrelated URLs, but it only acts once all three flags
            // are true.
            AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 76));
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceCache.getCachedPath(url,
                            adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    AdFlow.this.adInfo.setVideoLocalPath(resourceCache.getCachedPath(url,
                            adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, AdFlow.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    AdFlow.this.adInfo.setIconLocalPath(resourceCache.getCachedPath(url,
                            adInfo.isUseMsaDiskLruCache()));
                }
            }
            tryFinishLoad();
        }
    }

    // New template UI controller
    public final InterstitialUIControllerNew uiControllerNew;

    // UI controller
    public final InterstitialUIController uiController;

    /**
     * Both controllers are built up front, so showAd can choose either one without creating it.
     */
    public AdFlow() {
        // Initialise the ad resource cache helper
        resourceCache = DownloadManager2.getInstance();
        uiController = new InterstitialUIController();
        uiControllerNew = new InterstitialUIControllerNew();
    }

    /**
     * Starts the whole flow — entry point called when the caller invokes load().
     *
     * @param slotId The ad slot ID
     */
    public void requestAd(String slotId, InterstitialAd.InterstitialAdLoadListener listener) {
        // Resetting first keeps a previous ad's ready assets from satisfying tryFinishLoad for the
        // new request.
        imageReady = false;
        videoReady = false;
        iconReady = false;

        // Keep the callback for further state changes
        this.loadListener = listener;
        // Fill in the payload object
        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.adUnitId =slotId;
        // This flow always sends the request ID "0" and version 1.
        payload.requestId = String.valueOf(0);
        // Errors go straight to notifyLoadFailed on whatever thread calls this listener. Ad lists
        // go to processAdList, which moves the work onto the executor.
        payload.listener = new AdRequestListener() {
            @Override
            public void onError(ErrorInfo error) {
                notifyLoadFailed(error);
            }

            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfoList) {
                processAdList(adInfoList);
            }
        };

        // Hand the request to the loader
        AdLoader.getInstance().onPayloadReady(payload);
    }
    /**
     * A null or empty list, or a null first entry, ends the load with ERROR_2001. Only the first
     * entry is used; the rest are ignored. notifyRequestSuccess fires before any asset work, so
     * the caller sees request success first and then either load success or load failure.
     */
    public final void processAdList(List<BaseAdInfo> adInfoList){
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (adInfoList != null && adInfoList.size() > 0) {
                    // Use the first ad of the response
                    BaseAdInfo bestAdInfo = adInfoList.get(0);
                    if (bestAdInfo != null) {

                        // This is the same object as bestAdInfo, not a copy, so the DSP handling
                        // and asset preparation act on one instance.
                        BaseAdInfo cloneAdInfo = bestAdInfo;
                        notifyRequestSuccess();
                        // Deal with DSP weighting data
                        handleDspWeight(cloneAdInfo);

                        // A template type known to ScreenSizeHelper selects the template path,
                        // which also resolves templateType. Any other value selects the
                        // non-template path.
                        if (ScreenSizeHelper.isKnownScreenKey(cloneAdInfo.getTemplateType())) {
                            prepareTemplateAssets(bestAdInfo);
                        } else {
                            prepareNonTemplateAssets(bestAdInfo);
                        }
                    }else {
                        notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                    }
                }else {
                    notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });

    }
    /**
     * Extract a frame of the video
     */
    public final Bitmap extractVideoFrame() {
        // A frame is produced only for the GH and default-GH templates, or when AdTemplateUtils
        // treats the ad as a CD template. Every other ad gets null. A missing local video file
        // also gives null.
        if (templateType == InterstitialTemplateType.TEMPLATE_GH
                || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || AdTemplateUtils.isCdTemplate(adInfo)) {
            String videoPath = adInfo.getVideoLocalPath();
            if (!FileUtils.isFileExists(videoPath)) return null;
            Bitmap bitmap = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                    // First frame, blurred
                    bitmap = retriever.getFrameAtTime(0);
                    bitmap = BitmapBlur.blur(bitmap);
                    AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                            Base64DecryptUtils.decrypt(new byte[]{}, 116));
                } else {
                    // Frame at the end of the video
                    String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // When duration metadata is missing or not a number, duration stays 0, so the
                    // frame at time 0 is taken instead of the last one.
                    long duration = 0;
                    try {
                        duration = Long.parseLong(timeStr);
                    } catch (Exception e) {
                    }
                    // The duration is in milliseconds and getFrameAtTime takes microseconds. For
                    // example, 15000 ms becomes 15,000,000 µs, and the nearest sync frame to that
                    // point is returned.
                    bitmap = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                            Base64DecryptUtils.decrypt(new byte[]{}, 168));
                }
                retriever.release();
            } catch (Exception e) {
            }
            // Any exception while reading the video is swallowed. The result is then whatever
            // bitmap had been obtained, which is null if the failure came before a frame was read.
            return bitmap;
        }
        return null;
    }

    /**
     * Async callback on ad-load failure
     */
    public final void postLoadFailed(final ErrorInfo errorInfo) {
        // Unlike notifyLoadFailed, this always calls the listener on the main thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Runs on the caller's thread. Failures from processAdList therefore reach the listener on the
     * executor thread. A null listener drops the error silently.
     */
    public final void notifyLoadFailed(ErrorInfo errorInfo) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    /**
     * Deal with DSP weighting data
     */
    public final void handleDspWeight(BaseAdInfo adInfo) {
        // With no DSP weights, this only logs.
        if (adInfo.getDspWeight() == null) {
            AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                    Base64DecryptUtils.decrypt(new byte[]{}, 237));
        } else {
            // Pass the DSP weights to the listener by reflection
            try {
                // Weights are passed only to listeners whose class name contains one of two
                // markers. The method, found by name and taking a JSONArray, is invoked on the
                // listener with the weights. Any reflection failure, including a null
                // loadListener, is caught and logged and does not stop the load.
                if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 183))
                        || loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 161))
                ) {
                    Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 102));
                    Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 43), JSONArray.class);
                    method.setAccessible(true);
                    method.invoke(loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                AdLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                        HexDecryptUtils.decrypt(new byte[]{}, 208), e);
            }
        }
    }

    /**
     * Callback on ad-request success
     */
    public final void notifyRequestSuccess() {
        // Called on the executor thread, before any asset is prepared.
        AdLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 63),
                HexDecryptUtils.decrypt(new byte[]{}, 214));
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    /**
     * Prepare resources for non-template ads
     */
    public final void prepareNonTemplateAssets(BaseAdInfo adInfo) {
        // The image is always required. The video and icon are fetched only for video ads. A
        // non-video ad marks both of them ready at once.
        this.adInfo = adInfo;

        // Resources already cached are not downloaded again.
        String imgUrl = adInfo.getAssetImageUrl();
        // A non-empty cached path means the asset is already on disk under this cache choice.
        String imgPath = resourceCache.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgPath)) {
            AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 157));
            adInfo.setImgLocalPath(imgPath);
            imageReady = true;
        } else {
            AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 206));
            downloadResource(imgUrl, adInfo.isUseMsaDiskLruCache());
        }

        // Example: a video ad with the image cached, the video not cached and an empty icon URL
        // ends up with imageReady and iconReady true. One video download is started, and
        // tryFinishLoad then waits for its onCacheReady.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = resourceCache.getCachedPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 175));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            } else {
                AdLog.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                downloadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            }

            // Pre-download app icon resource if app icon url is not empty
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = resourceCache.getCachedPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AdLog.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 209));
                    downloadResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLog.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 255));
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                // An empty icon URL counts as ready, so an ad without an icon is not blocked.
                iconReady = true;
            }
        } else {
            iconReady = true;
            videoReady = true;
        }

        // Attempt to wrap up the load
        tryFinishLoad();
    }

    /**
     * The CacheCallback is built from this.adInfo at the moment of the first download. This is why
     * both prepare methods assign adInfo before calling here. Readiness is reported later through
     * the callback, not by this call.
     */
    public final void downloadResource(String url, boolean isUseMsaDiskLruCache){
        if (cacheCallback == null) {
            cacheCallback = new CacheCallback(adInfo);
            resourceCache.addListener(cacheCallback);
        }
        resourceCache.requestResource(url,isUseMsaDiskLruCache);
    }
    /**
     * Prepare resources for template ads
     */
    public final void prepareTemplateAssets(BaseAdInfo adInfo) {
        // This must come before any downloadResource call, which captures adInfo into the
        // callback.
        this.adInfo = adInfo;

        // Resolve the template type of the ad
        templateType = InterstitialTemplateType.typeOf(adInfo);

        // Resources already cached are not downloaded again.
        String imgUrl = adInfo.getAssetImageUrl();
        String imgPath = resourceCache.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgPath)) {
            AdLog.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 44));
            adInfo.setImgLocalPath(imgPath);
            imageReady = true;
        } else {
            AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 107));
            downloadResource(imgUrl, adInfo.isUseMsaDiskLruCache());
        }

        // Whether the icon matters depends on the resolved template type. When it does not,
        // iconReady is set without any download.
        if (templateType.isNeedDownloadAppIconResource()) {
            // Pre-download app icon resource if app icon url is not empty
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = resourceCache.getCachedPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 40));
                    downloadResource(iconUrl,adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLog.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 119));
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        // Non-video ads mark the video ready at once, the same as on the non-template path.
        if (adInfo.isVideoAd()) {
            // Use the cached video or download it
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = resourceCache.getCachedPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                AdLog.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 98));
                downloadResource(videoUrl,adInfo.isUseMsaDiskLruCache());
            } else {
                AdLog.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // Attempt to wrap up the load
        tryFinishLoad();
    }

    /**
     * Check whether all assets are ready
     */
    public final void tryFinishLoad() {
        // Reached from both prepare methods and from every onCacheReady. The frame is extracted
        // before success is reported, so frameBitmap is already set when the caller goes on to
        // showAd.
        if (imageReady && videoReady && iconReady) {
            frameBitmap = extractVideoFrame();
            reportLoadSuccess();
            resourceCache.removeListener(cacheCallback);
            cacheCallback = null;
        }
    }

    /**
     * Async callback on ad-load success
     */
    public final void reportLoadSuccess() {
        // Posted to the main thread. After the success callback, an analytics event stamped with
        // the current time is recorded when an ad is present.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onAdLoadSuccess();

                if (adInfo!=null){
                    AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                            Base64DecryptUtils.decrypt(new byte[]{}, 48),null,System.currentTimeMillis(),null);
                }
            }
        });
    }

    public void initUiController(){

        uiController.e();
    }
    public void showAd(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        // The new controller is used only when the activity and ad are non-null and the template
        // type is a known screen key. It receives the extracted frame before the activity, ad and
        // listener. Every other case, including a null activity or ad, goes to the older
        // controller.
        if (activity != null && null != adInfo && ScreenSizeHelper.isKnownScreenKey(adInfo.getTemplateType())) {
            uiControllerNew.a(frameBitmap);
            uiControllerNew.a(activity, adInfo,listener);
        } else {
            uiController.a(activity,adInfo,listener);
        }
    }
}
