/*
 * Loads and shows rewarded video ads through the mediation SDK and turns its callbacks into
 * lifecycle calls on an AdItem. loadAd builds an orientation-dependent MMAdConfig; on success it
 * caches the loaded ad in ads under the request id and marks the request loaded and ready. showAd
 * needs that cached ad: it resets the shared rewarded flag, attaches an interaction listener and
 * shows the ad on the current activity. When the ad closes, finishAd reports either a reward or an
 * error, depending on the flag, then releases the request and drops its cache entry.
 */
package app.ad.fullscreen;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.stats.AdDailyStats;
import app.asset.loader.LogHelper;
import app.stats.ActivityHolder;
import app.config2.SplashConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoManager {
    /**
     * One flag for all requests, not one per ad: showAd sets it false before each show, the reward
     * and video-complete callbacks set it true, and finishAd reads it.
     */
    public boolean rewarded;
    /**
     * Prefix that starts every log message this class builds.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 196);

    /**
     * Loaded ads by AdItem id: the load callback writes them and showAd reads them; finishAd
     * removes the key, while destroyAd keeps the key and maps it to null.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();

    public RewardVideoManager() {
    }

    public boolean init(String... permissions) {
        return true;
    }

    /**
     * Uses getActivity, where loadAd uses getTopActivity; with no activity the request gets an
     * error and nothing is shown, even if an ad is cached.
     */
    public void showAd(AdItem request, AdViewHost adViewHost) {
        MMRewardVideoAd rewardVideoAd = ads.get(request.getId());
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 197);
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 156), str);
            request.onError(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 126), "", "");
            return;
        }
        // Null means no load succeeded for this id, or destroyAd already cleared it, so the else
        // branch reports an error.
        if (rewardVideoAd != null) {
            // The reset stops a reward earned in an earlier show from counting in this show's
            // finishAd.
            rewarded = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String str = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 68);
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 202), str);
                    request.onShown();
                    AdDailyStats.reportAdInfo(request);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String str = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 198);
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 253), str);
                    request.onClick();
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
                    String str = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 16);
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 167), str);
                    // Either this callback or video completion counts as earned.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    // Skipping only logs; the reward still depends on the flag when the ad closes.
                    String str = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 104);
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 45), str);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 40);
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 202), str);
                    rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 225);
                    LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 221), str);
                    // Closing triggers the reward-or-error report and the cache cleanup.
                    finishAd(request);
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
                    String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 213) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 173) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 157) + mmAdError.errorMessage;
                    LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 62), str);
                    // The SDK error code goes in the third argument, and the external code plus
                    // the message are joined into the fourth.
                    request.onError(Base64DecryptUtils.decrypt(new byte[]{}, 50), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 29) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 64) + mmAdError.errorMessage);
                }
            });
            rewardVideoAd.showAd(activity);
        } else {
            String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 141);
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 242), str);
            request.onError(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 7), "", "");
        }
    }

    public void loadAd(AdItem request) {
        // The top activity's Application builds the loader, and the Activity itself is handed to
        // the config below.
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        if (activity == null) {
            String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 236);
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 147), str);
            request.onError(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 221), "", "");
            return;
        }
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), request.getAdUnitId());
        String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 171);
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 129), str);
        final MMAdConfig adConfig = new MMAdConfig();
        // These portrait defaults are overwritten by the orientation branch below, which also sets
        // the view size.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 99);
        adConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 87);
        // Orientation value 0 selects landscape
        if (SplashConfig.getInstance().getOrientation() == 0) {
            // Landscape sets 1920 wide by 1080 high for both image and view; every nonzero
            // orientation value takes the portrait branch.
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        // Only a successful load fills ads, so a showAd after a load error takes the missing-ad
        // error path.
        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 173);
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 199), str);
                // The ad is cached before onLoaded and onReady, so a show started from those calls
                // already finds it.
                ads.put(request.getId(), mmRewardVideoAd);
                request.onLoaded();
                request.onReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String str = logTag + HexDecryptUtils.decrypt(new byte[]{}, 187) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 29) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 42) + mmAdError.errorMessage;
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 62), str);
                // Load failures go to onLoadError, not onError, with the same argument layout as
                // show errors.
                request.onLoadError(HexDecryptUtils.decrypt(new byte[]{}, 99), "", mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 160) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 164) + mmAdError.errorMessage);
            }
        });
    }

    /**
     * A null request is ignored. Otherwise exactly one of onRewarded or onError is sent, then the
     * request is released and its cache entry removed; the flag stays as it is until the next
     * show.
     */
    public void finishAd(AdItem request) {
        if (request != null) {
            // Report the reward only if the video was watched far enough
            if (rewarded) {
                request.onRewarded();
            } else {
                request.onError(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 205), "", "");
            }
            String str = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 165) + rewarded;
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 117), str);
            request.release();
            if (ads != null && ads.size() > 0) {
                // Drop the cached ad that belongs to this request
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                    // The key unboxes to int for this comparison, and removal goes through the
                    // iterator, because calling map.remove inside the loop would throw
                    // ConcurrentModificationException.
                    if (next.getKey() == request.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * The key is kept and mapped to null, so a later showAd for this id reports the missing-ad
     * error; any exception, including one from a null request, is swallowed.
     */
    public void destroyAd(AdItem request) {
        try {
            int id = request.getId();
            MMRewardVideoAd lastAd = ads.get(id);
            if (lastAd != null) {
                ads.put(id, null);
                lastAd.destroy();
            }
        } catch (Exception e) {
        }
    }
}
