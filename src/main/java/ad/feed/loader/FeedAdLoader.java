/*
 * Loads one feed ad and makes sure its image, and its video for video ads, are in the local cache
 * before the listener hears that resources are ready. loadAd hands a payload with an anonymous
 * request listener to AdLoader, and the first returned ad goes through handleAdInfo. handleAdInfo
 * reports request success and then checks the cache for each asset. Assets already cached or
 * absent are marked ready at once; the rest are downloaded through one shared CacheCallback. Each
 * completed download sets its flag and calls checkReady, which posts onAdResourceCached to the
 * main thread once both flags are true; rendering and showing go to FeedAdController with the
 * stored ad.
 */
package ad.feed.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdRequestListener;
import app.download.loader.DownloadManager2;
import app.download.loader.ResourceCacheManager;
import app.ad.payload.AdPayload;
import app.ad.callback.AdLoader;
import app.util.AdLog;
import app.util.ThreadUtils;
import ad.error.ErrorInfo;

import java.util.List;

public class FeedAdLoader {

    // 缓存完成回调
    public CacheCallback cacheCallback;

    // 构造函数：初始化缓存管理器和控制器
    public FeedAdLoader() {
        // Every cached-path lookup, download request and listener registration in this class goes
        // through this manager.
        resourceCacheManager = DownloadManager2.getInstance();
        controller = new FeedAdController();
    }

    /**
     * Null until handleAdInfo runs; CacheCallback matches incoming URLs against it, and getAdView
     * and showAd pass it to the controller as it stands.
     */
    public BaseAdInfo adInfo;
    public FeedAdController controller;

    /**
     * Both flags must be true before checkReady sends the resource-cached notice; loadAd resets
     * both for each new request.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;

    // 资源缓存管理器
    public ResourceCacheManager resourceCacheManager;
    /**
     * Can be null, so every notify method checks it before calling.
     */
    public FeedAd.FeedLoadListener listener;

    // 静态访问方法
    public static void setAdInfo(FeedAdLoader loader, BaseAdInfo info) {
        // These static forwarders let the anonymous request listener and CacheCallback reach the
        // loader's fields and methods; each setter returns the value it stored.
        loader.handleAdInfo(info);
    }

    public static ResourceCacheManager getResourceCacheManager(FeedAdLoader loader) {
        return loader.resourceCacheManager;
    }

    public static boolean setVideoReady(FeedAdLoader loader, boolean videoReady) {
        loader.videoReady = videoReady;
        return videoReady;
    }

    public static void failLoad(FeedAdLoader loader, ErrorInfo info) {
        loader.notifyLoadFailed(info);
    }

    /**
     * Unlike failLoad, which calls the listener on the current thread, this posts the failure to
     * the main thread.
     */
    public static void forwardError(FeedAdLoader loader, ErrorInfo info) {
        loader.reportErrorOnMain(info);
    }

    public static boolean setImageReady(FeedAdLoader loader, boolean imageReady) {
        loader.imageReady = imageReady;
        return imageReady;
    }

    /**
     * Passing null here lets the next requestCache create and register a new callback.
     */
    public static CacheCallback setCacheCallback(FeedAdLoader loader, CacheCallback callback) {
        loader.cacheCallback = callback;
        return callback;
    }

    public static BaseAdInfo getAdInfo(FeedAdLoader loader) {
        return loader.adInfo;
    }

    public static void dispatchResourceCached(FeedAdLoader loader) {
        loader.notifyResourceCached();
    }

    public static void checkAllReady(FeedAdLoader loader) {
        loader.checkReady();
    }


    // 加载广告核心方法
    public void loadAd(String adUnitId, FeedAd.FeedLoadListener listener) {
        // 记录日志
        AdLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 125));

        // 设置回调监听器
        this.listener = listener;
        // Cleared so readiness left over from a previous ad does not count toward the new one.
        imageReady = false;
        videoReady = false;

        // 构建广告请求负载
        final AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.adUnitId = adUnitId;
        payload.requestId = String.valueOf(0);

        // 广告回调监听
        payload.listener = new AdRequestListener() {

            /**
             * @param list | 返回的信息流广告列表
             */
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // Only the first entry is used and later entries are ignored; a null or empty list
                // fails with the same ERROR_2001 as a null first entry.
                if (list != null && list.size() > 0) {
                    // 取第一个广告
                    BaseAdInfo info = list.get(0);

                    // 空指针处理
                    if (info == null) {
                        failLoad(FeedAdLoader.this, new ErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }

                    AdLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 80));
                    // 处理广告信息
                    setAdInfo(FeedAdLoader.this, info);
                } else {
                    // 广告列表为空时的处理
                    failLoad(FeedAdLoader.this, new ErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            // 报错信息透传
            @Override
            public void onError(ErrorInfo errorInfo) {
                String errorDetail = HexDecryptUtils.decrypt(new byte[]{}, 112) + errorInfo.getErrorCode();
                AdLog.logError(HexDecryptUtils.decrypt(new byte[]{},188), errorDetail);
                // Calls the listener on whatever thread delivered the error and passes the
                // ErrorInfo on unchanged.
                failLoad(FeedAdLoader.this, errorInfo);
            }
        };

        // 发起广告请求
        AdLoader.getInstance().onPayloadReady(payload);
    }

    // 设置广告信息
    public final void handleAdInfo(BaseAdInfo info) {
        // Stored before caching starts because CacheCallback compares each finished URL with this
        // ad's image and video URLs.
        this.adInfo = info;

        // 通知广告请求成功
        notifyRequestSuccess();

        // 缓存图片和视频资源
        cacheResources(info);
    }

    public final void notifyRequestSuccess() {
        if (listener != null) {
            // 触发广告请求成功回调
            listener.onAdRequestSuccess();
        }
    }

    public final void notifyLoadFailed(ErrorInfo info) {
        if (listener != null) {
            // 触发广告加载失败回调
            listener.onAdLoadFailed(info.getErrorCode(), info.getErrorMsg());
        }
    }

    public final void cacheResources(BaseAdInfo info) {
        // 缓存图片
        String imgUrl = info.getAssetImageUrl();

        // 判断图片是否已经缓存过
        if (!TextUtils.isEmpty(imgUrl)) {
            // The ad's isUseMsaDiskLruCache flag picks which cache is searched, and the same flag
            // goes to the download request.
            String cachePath = resourceCacheManager.getCachedPath(imgUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(cachePath)) {
                AdLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{},231));
                // imageReady stays false until onCacheReady reports this URL.
                requestCache(imgUrl, info.isUseMsaDiskLruCache());
            } else {
                AdLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 101));
                info.setImgLocalPath(cachePath);
                imageReady = true;
            }
        } else {
            // An ad without an image URL counts as image-ready, so it waits only on its video, if
            // any.
            imageReady = true;
        }

        // 缓存视频
        if (info.isVideoAd()) {
            String videoUrl = info.getVideoUrl();

            // 判断视频是否已经缓存过
            String cachePath = resourceCacheManager.getCachedPath(videoUrl,  info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(cachePath)) {
                AdLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 79));
                requestCache(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                AdLog.logDebugValues(HexDecryptUtils.decrypt(new byte[]{},202));
                info.setVideoLocalPath(cachePath);
                videoReady = true;
            }
        } else {
            // Non-video ads never wait on a video download.
            videoReady = true;
        }

        // Example: image already cached and not a video ad, so both flags are true here and the
        // notice is posted with no download; if one download is pending, this call does nothing
        // and CacheCallback calls it again later.
        checkReady();
    }

    // 控制视频静音
    public void setVideoMute(boolean mute) {
        controller.setVideoMute(mute);
    }

    // 请求缓存资源
    public final void requestCache(String url, boolean isDiskLruCache) {
        // One callback serves both the image and the video request; it is created and registered
        // only when none exists, so two downloads for one ad add one listener.
        if (cacheCallback == null) {
            cacheCallback = new CacheCallback();
            resourceCacheManager.addListener(cacheCallback);
        }
        resourceCacheManager.requestResource(url, isDiskLruCache);
    }

    // 缓存完成回调
    public class CacheCallback implements ResourceCacheManager.CacheListener {

        @Override
        public void onCacheReady(String url) {
            AdLog.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{},99));

            // A URL matching neither asset changes no flag, but checkReady still runs.
            if (adInfo != null) {
                // 更新缓存状态&保存缓存路径
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    // The local path is read back from the manager because the callback receives
                    // only the URL.
                    adInfo.setImgLocalPath(resourceCacheManager.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(resourceCacheManager.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }

            // 检查是否所有资源都已准备好
            checkReady();
        }

        @Override
        public void onCacheError(String url) {
            String text = HexDecryptUtils.decrypt(new byte[]{},50) + url;
            AdLog.logError(Base64DecryptUtils.decrypt(new byte[]{},247), text);

            // Errors for URLs that belong to neither asset are only logged.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl()) || TextUtils.equals(url, adInfo.getVideoUrl()))) {
                // The failure reaches the listener on the main thread as ERROR_3000, and the
                // readiness flags are left as they were.
                forwardError(FeedAdLoader.this, new ErrorInfo(MimoAdError.ERROR_3000));

                // 移除监听器并释放资源
                getResourceCacheManager(FeedAdLoader.this).removeListener(this);
                setCacheCallback(FeedAdLoader.this, null);
            }
        }
    }

    // 检查是否所有资源都已缓存完成
    public final void checkReady() {
        // Reached from cacheResources and from each onCacheReady, so the notice goes out once the
        // last outstanding asset finishes.
        if (imageReady && videoReady) {
            // 通知资源缓存完成
            notifyResourceCachedOnMain();
            // 释放缓存完成回调
            resourceCacheManager.removeListener(cacheCallback);
            // 移除监听器并释放资源
            cacheCallback = null;
        }
    }

    // 通知资源缓存完成
    public final void notifyResourceCached() {
        if (listener != null) {
            // 触发资源缓存完成回调
            listener.onAdResourceCached();
        }
    }

    // 获取广告视图
    public View getAdView() {
        if (controller != null) {
            // Renders whatever adInfo holds at the time, which is null if no ad has loaded yet.
            return controller.renderAd(adInfo);
        }
        return null;
    }

    // 控制广告显示
    public void showAd(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        // The interaction listener passed here is separate from the load listener kept in the
        // listener field.
        controller.showAd(activity, container, adInfo, listener);
    }

    // 释放资源回收
    public void release() {
        if (controller != null) {
            controller.release();
        }
    }


    // 在主线程通知资源缓存完成
    public final void notifyResourceCachedOnMain() {
        // Posting to the main thread means onAdResourceCached is delivered there, whatever thread
        // the cache callback ran on.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyResourceCached();
            }
        });
    }

    // 异常事件回调到主线程
    public final void reportErrorOnMain(ErrorInfo info) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Goes through failLoad, so the listener null check in notifyLoadFailed still
                // applies after the post.
                failLoad(FeedAdLoader.this, info);
            }
        });
    }
}
