/*
 * Loads one reward video ad, fetches its local resources, and reports success only when they are
 * all in place; it can then open the ad screen. load sends a request whose listener passes the
 * returned ads to processAds. processAds takes the first ad on a pool thread, records its template
 * type, stores it and calls prepareAssets. prepareAssets marks each resource (asset image, icon,
 * screenshots, video) ready if it is cached or not needed, and otherwise asks the cache manager to
 * fetch it. The inner ResourceLoader then updates the flags as fetches finish or fail. Every path
 * ends in tryFinishLoad, and show builds an intent and starts the ad activity.
 */
package app.reward.video.loader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import scheduler.AdInfoStore;
import app.download.loader.DownloadManager2;
import app.download.loader.ResourceCacheManager;
import app.util.Logger;
import app.util.ScreenSizeHelper;
import app.util.ThreadPools;
import app.util.ThreadUtils;
import app.sdk.core.util.common.io.FileUtils;
import ad.error.ErrorInfo;
import app.ad.payload.AdPayload;
import app.ad.request.AdRequestListener;
import app.ad.callback.AdLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * prepareAssets and the ResourceLoader callbacks both write the four readiness flags and the three
 * screenshot maps, and tryFinishLoad reads all of them.
 */
public class RewardVideoLoader {
   /**
    * processAds sets this from the ad before it calls prepareAssets, because prepareAssets reads
    * it to decide whether the icon and screenshots are needed.
    */
   public RewardTemplateType templateType;
   public ResourceCacheManager cacheManager;
   /**
    * requestResource creates and registers this on the first fetch. A load success, a load failure
    * or cancel unregisters it and sets it back to null, so null means no cache listener is
    * registered.
    */
   public RewardVideoLoader.ResourceLoader resourceLoader;
   public RewardVideoAd.RewardVideoLoadListener loadListener;
   /**
    * The four flags start false on each load and must all be true before tryFinishLoad reports
    * success.
    */
   public boolean assetReady = false;
   public boolean videoReady = false;
   public boolean iconReady = false;
   public boolean screenshotsReady = false;
   /**
    * Keyed by screenshot url. Only urls that had to be fetched get entries here, and the value
    * turns true once that fetch has finished, whether it worked or not.
    */
   public final Map<String, Boolean> screenshotHandled = new HashMap<>();
   /**
    * Same keys as screenshotHandled. The value is true only when the fetch worked, which lets
    * anyScreenshotReady tell a partial set from a set where every fetch failed.
    */
   public final Map<String, Boolean> screenshotReady = new HashMap<>();
   /**
    * Local paths for both cache hits and finished fetches. This map is handed to the ad as its
    * screenshot paths.
    */
   public final Map<String, String> screenshotPaths = new HashMap<>();
   public BaseAdInfo adInfo;
   public Intent launchIntent;

   /**
    * The cache manager comes from the DownloadManager2 instance, and every cache lookup and fetch
    * in this loader goes through it.
    */
   public RewardVideoLoader() {
      this.cacheManager = DownloadManager2.getInstance();
   }

   /**
    * Works through the resources in a fixed order and ends with a single tryFinishLoad call. If
    * every needed resource was already cached, the load finishes here on the calling thread;
    * otherwise it finishes in a later cache callback.
    */
   public final void prepareAssets(final BaseAdInfo adInfo) {
      this.adInfo = adInfo;
      String imgUrl = adInfo.getAssetImageUrl();
      // An empty image url means there is nothing to fetch, so the asset counts as ready.
      if (!TextUtils.isEmpty(imgUrl)) {
         String cachePath = this.cacheManager.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
         if (TextUtils.isEmpty(cachePath)) {
            Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 49), new Object[]{});
            // assetReady stays false until onCacheReady reports this exact url.
            this.requestResource(imgUrl, adInfo.isUseMsaDiskLruCache());
         } else {
            Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 116), new Object[]{});
            adInfo.setImgLocalPath(cachePath);
            this.assetReady = true;
         }
      } else {
         this.assetReady = true;
      }

      // The icon is fetched unless the template name is flagged by isUnsupportedName and the
      // template type does not ask for an icon. For example, a flagged name with
      // isNeedDownloadAppIconResource false marks the icon ready without any fetch.
      if (!ScreenSizeHelper.isUnsupportedName(this.adInfo.getTemplateType()) || this.templateType.isNeedDownloadAppIconResource()) {
         String iconUrl = adInfo.getIconUrl();
         if (!TextUtils.isEmpty(iconUrl)) {
            String iconPath = this.cacheManager.getCachedPath(iconUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(iconPath)) {
               Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 215), new Object[]{});
               this.requestResource(iconUrl, adInfo.isUseMsaDiskLruCache());
            } else {
               Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 41), new Object[]{});
               adInfo.setIconLocalPath(iconPath);
               this.iconReady = true;
            }
         } else {
            this.iconReady = true;
         }
      } else {
         this.iconReady = true;
      }

      if (ScreenSizeHelper.isUnsupportedName(this.adInfo.getTemplateType())) {
         // Screenshots matter only for a flagged template name whose type is TEMPLATE_6 or its
         // horizontal variant. Every other case counts them as ready at once.
         if (this.templateType == RewardTemplateType.TEMPLATE_6 || this.templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
            // Clearing the maps keeps entries from an earlier ad out of this load's pending and
            // ready checks.
            this.screenshotReady.clear();
            screenshotHandled.clear();
            screenshotPaths.clear();
            List<String> screenshotUrls = adInfo.getAppScreenshotUrls();

            for (String url : screenshotUrls) {
               if (!TextUtils.isEmpty(url)) {
                  String path = this.cacheManager.getCachedPath(url, adInfo.isUseMsaDiskLruCache());
                  // A cache hit goes only into screenshotPaths and never into screenshotHandled,
                  // so the completion check waits only on urls that are really being fetched.
                  if (!TextUtils.isEmpty(path)) {
                     Logger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 170), new Object[]{});
                     screenshotPaths.put(url, path);
                  } else {
                     this.screenshotReady.put(url, false);
                     screenshotHandled.put(url, false);
                     Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 146), new Object[]{});
                     this.requestResource(url, adInfo.isUseMsaDiskLruCache());
                  }
               }
            }

            // Example: with three urls where two are cached and one is missing, screenshotHandled
            // holds a single false entry, so this check fails and the callback completes the set.
            // If every url is cached, or the list is empty, the map is empty and the set is ready
            // here.
            if (this.allScreenshotsHandled()) {
               adInfo.setAppScreenshotsLocalPath(screenshotPaths);
               this.screenshotsReady = true;
            }
         } else {
            this.screenshotsReady = true;
         }
      } else {
         this.screenshotsReady = true;
      }

      // For non-video ads the video counts as ready. For video ads the url is looked up and
      // fetched without an emptiness check.
      if (adInfo.isVideoAd()) {
         String videoUrl = adInfo.getVideoUrl();
         String videoPath = this.cacheManager.getCachedPath(videoUrl, adInfo.isUseMsaDiskLruCache());
         if (TextUtils.isEmpty(videoPath)) {
            Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 183), new Object[]{});
            this.requestResource(videoUrl, adInfo.isUseMsaDiskLruCache());
         } else {
            Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 65), new Object[]{});
            adInfo.setVideoLocalPath(videoPath);
            this.videoReady = true;
         }
      } else {
         this.videoReady = true;
      }

      this.tryFinishLoad();
   }

   /**
    * Returns true when no fetched screenshot is still pending, which includes the case where
    * nothing was fetched. Null values count as handled.
    */
   public final boolean allScreenshotsHandled() {
      if (screenshotHandled.isEmpty()) {
         return true;
      } else {
         for (Map.Entry<String, Boolean> entry : screenshotHandled.entrySet()) {
            Boolean handled = entry.getValue();
            if (handled != null && !handled) {
               return false;
            }
         }
         return true;
      }
   }

   /**
    * Returns true if at least one fetched screenshot succeeded, or if none were fetched. Example:
    * with two fetches where one fails and one succeeds, this gives true.
    */
   public final boolean anyScreenshotReady() {
      if (screenshotReady.isEmpty()) {
         return true;
      } else {
         for (Map.Entry<String, Boolean> entry : screenshotReady.entrySet()) {
            Boolean ready = entry.getValue();
            if (ready != null && ready) {
               return true;
            }
         }
         return false;
      }
   }

   /**
    * The listener is registered once, before the first request goes out, so later fetches reuse
    * the same ResourceLoader.
    */
   public final void requestResource(String url, boolean useDiskCache) {
      if (this.resourceLoader == null) {
         this.resourceLoader = new RewardVideoLoader.ResourceLoader();
         this.cacheManager.addListener(this.resourceLoader);
      }
      this.cacheManager.requestResource(url, useDiskCache);
   }

   /**
    * Resets the flags so a reused loader cannot report success from an earlier ad. The screenshot
    * maps are cleared later, in prepareAssets, and only for the TEMPLATE_6 types. The request id
    * is the fixed string "0".
    */
   public void load(String workspaceId, RewardVideoAd.RewardVideoLoadListener listener) {
      this.loadListener = listener;
      this.assetReady = false;
      this.videoReady = false;
      this.iconReady = false;
      this.screenshotsReady = false;
      AdPayload payload = new AdPayload();
      payload.version = 1;
      payload.adUnitId = workspaceId;
      payload.requestId = String.valueOf(0);
      payload.listener = new AdRequestListener() {
         @Override
         public void onAdsLoaded(List<BaseAdInfo> ads) {
            processAds(ads);
         }

         @Override
         public void onError(ErrorInfo errorInfo) {
            onLoadError(errorInfo);
         }
      };
      // The reply arrives through the payload listener: ads go to processAds and failures go to
      // onLoadError.
      AdLoader.getInstance().onPayloadReady(payload);
   }

   /**
    * Runs on the scheduled executor and uses only the first ad. A null list, an empty list or a
    * null first entry each give ERROR_2001, and onLoadError is then called on that executor
    * thread.
    */
   public final void processAds(final List<BaseAdInfo> ads) {
      ThreadPools.scheduledExecutor.submit(new Runnable() {
         @Override
         public void run() {
            if (ads != null && ads.size() > 0) {
               BaseAdInfo adInfo = ads.get(0);
               if (adInfo == null) {
                  onLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                  return;
               }

               if (loadListener != null) {
                  Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 158));
                  // Request success is reported before any resource is prepared. Load success
                  // comes later, from dispatchLoadSuccess.
                  loadListener.onAdRequestSuccess();
               }

               // This must run before prepareAssets, which reads templateType.
               templateType = RewardTemplateType.typeOf(adInfo);
               // The ad is stored under its id here, and show stores it again after attaching the
               // launch activity.
               AdInfoStore.adHolder(adInfo.getId(), adInfo);
               reportDspWeight(adInfo);
               prepareAssets(adInfo);
            } else {
               onLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
            }
         }
      });
   }

   // Hands the DSP weights to the load listener through reflection when its class matches.
   public final void reportDspWeight(BaseAdInfo adInfo) {
      // When the ad has no weight, this only logs. The whole reflective call sits inside the try,
      // so a missing class or method, or a null listener, is logged and the load goes on.
      if (adInfo.getDspWeight() == null) {
         Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 248));
      } else {
         try {
            if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
               Class<?> rewardMimoAdListenerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 18));
               Method updateWeightMethod = rewardMimoAdListenerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 215), JSONArray.class);
               // Making the method accessible lets the invoke work even when the matched method is
               // not reachable from this package.
               updateWeightMethod.setAccessible(true);
               updateWeightMethod.invoke(loadListener, adInfo.getDspWeight());
            }
         } catch (Exception e) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 83), e);
         }
      }
   }

   // Completes the load once every resource is in place.
   public final void tryFinishLoad() {
      // The cover frame is taken on the current thread before success is posted, and it is null
      // when no local video file exists. Removing the listener afterwards stops later callbacks
      // from reaching this loader.
      if (this.assetReady && this.videoReady && this.iconReady && this.screenshotsReady) {
         RewardAdCache.getInstance().setCoverBitmap(this.adInfo.getId(), this.extractVideoFrame());
         this.postLoadSuccess();
         this.cacheManager.removeListener(this.resourceLoader);
         this.resourceLoader = null;
      }
   }

   /**
    * Moves the success callback onto the main thread, wherever tryFinishLoad ran.
    */
   public final void postLoadSuccess() {
      ThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            dispatchLoadSuccess();
         }
      });
   }

   public final void dispatchLoadSuccess() {
      Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 92));
      if (this.loadListener != null) {
         this.loadListener.onAdLoadSuccess();
      }
   }

   /**
    * Drops the cached entry for the current ad from RewardAdCache, if there is an ad, and always
    * unregisters the resource listener.
    */
   public void cancel() {
      if (this.adInfo != null) {
         RewardAdCache.getInstance().remove(this.adInfo.getId());
      }
      this.cacheManager.removeListener(this.resourceLoader);
      this.resourceLoader = null;
   }

   /**
    * Needs both a loaded ad and an activity. If either is missing, it logs which one is null. Any
    * exception while launching is logged and not thrown.
    */
   public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
      try {
         if (this.adInfo != null && activity != null) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 203));
            this.adInfo.setLaunchActivity(activity);
            AdInfoStore.adHolder(this.adInfo.getId(), this.adInfo);
            this.buildLaunchIntent(activity);
            // Listeners are keyed by ad id, and the stored one is replaced only when a different
            // listener is passed.
            if (RewardAdCache.getInstance().getListener(this.adInfo.getId()) != listener) {
               RewardAdCache.getInstance().setListener(this.adInfo.getId(), listener);
            }

            activity.startActivity(this.launchIntent);
         } else {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 66), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 158)).append(this.adInfo == null).append(Base64DecryptUtils.decrypt(new byte[]{}, 242)).append(activity == null).toString());
         }
      } catch (Exception e) {
         Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 103), e);
      }
   }

   public final void buildLaunchIntent(Activity activity) {
      // Chooses the activity with the same isUnsupportedName check that prepareAssets uses, and
      // passes the ad id to the activity as an extra.
      this.launchIntent = ScreenSizeHelper.isUnsupportedName(this.adInfo.getTemplateType()) ? new Intent(activity, RewardVideoAdActivityNew.class) : new Intent(activity, RewardVideoAdActivity.class);
      this.launchIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 184), this.adInfo.getId());
   }

   /**
    * Logs the error code and message, then forwards them to the listener on whatever thread called
    * this method.
    */
   public final void onLoadError(final ErrorInfo errorInfo) {
      String errorDetail = Base64DecryptUtils.decrypt(new byte[]{}, 118) + errorInfo.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 94) + errorInfo.getErrorMsg();
      Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 3), errorDetail);
      if (this.loadListener != null) {
         this.loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
      }
   }

   /**
    * Main-thread version of onLoadError, used when a cache fetch fails.
    */
   public final void postLoadError(final ErrorInfo errorInfo) {
      ThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            onLoadError(errorInfo);
         }
      });
   }

   // Takes a frame at the end of the cached video to use as cover image.
   public final Bitmap extractVideoFrame() {
      String videoLocalPath = this.adInfo.getVideoLocalPath();
      if (!FileUtils.exists(videoLocalPath)) {
         return null;
      } else {
         Bitmap coverBitmap = null;
         try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);
            // Key 9 is METADATA_KEY_DURATION, which gives the duration in milliseconds as a
            // string.
            String durationStr = retriever.extractMetadata(9);
            long durationMs = 0L;
            try {
               // A null or unparseable duration leaves 0, so the frame is then taken from the
               // start of the video.
               durationMs = Long.parseLong(durationStr);
            } catch (Exception ignored) {
            }
            // Converts milliseconds to microseconds: 15000 ms becomes 15,000,000 µs. Option 2 is
            // OPTION_CLOSEST_SYNC, so the nearest sync frame to the end is returned.
            coverBitmap = retriever.getFrameAtTime(durationMs * 1000L, 2);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 69));
            retriever.release();
         } catch (Exception e) {
         }
         return coverBitmap;
      }
   }

   /**
    * Matches a finished url against the image, then the icon, then the video, then the pending
    * screenshots. Only the first match is updated, so a url used for both image and icon sets only
    * assetReady.
    */
   public class ResourceLoader implements ResourceCacheManager.CacheListener {
      public ResourceLoader() {
      }

      @Override
      public void onCacheReady(String url) {
         Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 103), new Object[]{});
         // With no ad, no flag changes, but tryFinishLoad still runs below.
         if (RewardVideoLoader.this.adInfo != null) {
            if (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getAssetImageUrl())) {
               RewardVideoLoader.this.assetReady = true;
               RewardVideoLoader.this.adInfo.setImgLocalPath(RewardVideoLoader.this.cacheManager.getCachedPath(url, RewardVideoLoader.this.adInfo.isUseMsaDiskLruCache()));
            } else if (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getIconUrl())) {
               RewardVideoLoader.this.iconReady = true;
               RewardVideoLoader.this.adInfo.setIconLocalPath(RewardVideoLoader.this.cacheManager.getCachedPath(url, RewardVideoLoader.this.adInfo.isUseMsaDiskLruCache()));
            } else if (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getVideoUrl())) {
               RewardVideoLoader.this.videoReady = true;
               RewardVideoLoader.this.adInfo.setVideoLocalPath(RewardVideoLoader.this.cacheManager.getCachedPath(url, RewardVideoLoader.this.adInfo.isUseMsaDiskLruCache()));
            } else if (RewardVideoLoader.this.screenshotHandled.containsKey(url)) {
               // Marks the screenshot as both handled and usable and records its path. The set
               // becomes ready only when no other fetched screenshot is pending.
               RewardVideoLoader.this.screenshotHandled.put(url, true);
               RewardVideoLoader.this.screenshotReady.put(url, true);
               RewardVideoLoader.this.screenshotPaths.put(url, RewardVideoLoader.this.cacheManager.getCachedPath(url, RewardVideoLoader.this.adInfo.isUseMsaDiskLruCache()));
               if (RewardVideoLoader.this.allScreenshotsHandled()) {
                  RewardVideoLoader.this.screenshotsReady = true;
                  RewardVideoLoader.this.adInfo.setAppScreenshotsLocalPath(RewardVideoLoader.this.screenshotPaths);
               }
            }
         }
         // Runs after every success callback, even for a url that matched nothing, so the last
         // resource to arrive triggers completion.
         RewardVideoLoader.this.tryFinishLoad();
      }

      /**
       * A failed image, icon or video clears its flag. A failed screenshot counts as handled but
       * not ready, and once none are pending the set is ready only if at least one worked.
       * Example: fetches a and b both fail, so anyScreenshotReady gives false and the set fails.
       */
      @Override
      public void onCacheError(String url) {
         Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 161) + url);
         if (RewardVideoLoader.this.adInfo != null) {
            if (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getAssetImageUrl())) {
               RewardVideoLoader.this.assetReady = false;
            } else if (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getIconUrl())) {
               RewardVideoLoader.this.iconReady = false;
            } else if (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getVideoUrl())) {
               RewardVideoLoader.this.videoReady = false;
            } else if (RewardVideoLoader.this.screenshotHandled.containsKey(url)) {
               RewardVideoLoader.this.screenshotHandled.put(url, true);
               RewardVideoLoader.this.screenshotReady.put(url, false);
               if (RewardVideoLoader.this.allScreenshotsHandled()) {
                  RewardVideoLoader.this.screenshotsReady = RewardVideoLoader.this.anyScreenshotReady();
               }

               // If the remaining screenshots are enough, the load can still finish with the
               // partial set of paths.
               if (RewardVideoLoader.this.screenshotsReady) {
                  RewardVideoLoader.this.adInfo.setAppScreenshotsLocalPath(RewardVideoLoader.this.screenshotPaths);
                  RewardVideoLoader.this.tryFinishLoad();
               }
            }
         }

         // The load fails with ERROR_3000 for a failed image, video or icon. For screenshots it
         // fails only once all are settled and none is usable; a failure while others are still
         // pending raises nothing. The listener is then dropped, so later callbacks are ignored.
         if (RewardVideoLoader.this.adInfo != null
             && (TextUtils.equals(url, RewardVideoLoader.this.adInfo.getAssetImageUrl())
             || TextUtils.equals(url, RewardVideoLoader.this.adInfo.getVideoUrl())
             || TextUtils.equals(url, RewardVideoLoader.this.adInfo.getIconUrl())
             || (RewardVideoLoader.this.screenshotHandled.containsKey(url) && RewardVideoLoader.this.allScreenshotsHandled() && !RewardVideoLoader.this.screenshotsReady))) {
            RewardVideoLoader.this.postLoadError(new ErrorInfo(MimoAdError.ERROR_3000));
            RewardVideoLoader.this.cacheManager.removeListener(this);
            RewardVideoLoader.this.resourceLoader = null;
         }
      }
   }
}
