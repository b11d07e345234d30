/*
 * Loads, shows and tears down full-screen interstitial ads from a mediation SDK, one per AdItem,
 * and reports each stage back to that item. loadAd builds a layout config from SplashConfig, loads
 * an ad and stores it in ads under the item's id. showAd later fetches it by that id, attaches a
 * listener and displays it. The close, render-fail and release paths remove the entry and destroy
 * the ad. The single adShown flag is shared by all ads and is reset on each showAd call.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdViewHost;
import app.ad.stats.AdDailyStats;
import app.config2.SplashConfig;
import app.stats.ActivityHolder;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;

public class FullScreenAdManager {
    /**
     * Loaded ads keyed by AdItem.getId(); an entry exists from a successful load until close,
     * render failure or releaseAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * Set only by onAdShown, so onAdClosed can tell a real display apart from a close that came
     * without one.
     */
    public boolean adShown = false;

    public FullScreenAdManager() {
    }

    /**
     * Releases the item, destroys any stored ad for its id and reports an impression for its unit;
     * the map entry itself is left in place, and a null item does nothing.
     */
    public void destroyAd(final AdItem item) {
        if (item != null) {
            item.release();

            MMFullScreenInterstitialAd ad = ads.get(item.getId());
            if (ad != null) {
                ad.onDestroy();
            }

            AdSessionManager.getShared().reportImpression(item.getUnitId());
        }
    }

    /**
     * Always returns true and ignores the blocked ids.
     */
    public boolean init(String... blocked) {
        return true;
    }

    /**
     * Needs a prior successful loadAd for the same item id; otherwise it reports a show failure
     * and nothing is displayed.
     */
    public void showAd(final AdItem item, final AdViewHost host) {
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 164) + item.getId());

        final MMFullScreenInterstitialAd ad = ads.get(item.getId());

        // A missing host activity ends here with a show failure, before any lookup result is used.
        if (host.getActivity() == null) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 36));
            item.reportShowFailure(HexDecryptUtils.decrypt(new byte[]{}, 136),HexDecryptUtils.decrypt(new byte[]{}, 93), "", "");
            return;
        }

        if (ad == null || host.getActivity() == null) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 51));

            item.reportShowFailure(
                    HexDecryptUtils.decrypt(new byte[]{}, 203),
                    Base64DecryptUtils.decrypt(new byte[]{}, 161), "", "");
        } else {
            // Reset per show so a close reported for this ad depends only on its own onAdShown.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 134));

                    item.reportClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 17));
                    // If the ad closes without onAdShown having fired, only cleanup runs and no
                    // close is reported.
                    if (adShown) {
                        item.reportClose();
                    }
                    // Cleanup order is release the item, drop the map entry, then destroy the ad,
                    // so later lookups by this id find nothing.
                    item.release();

                    ads.remove(item.getId());
                    ad.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd ad) {
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 199) + item.getId());
                    adShown = true;
                    item.reportShow();
                    AdDailyStats.reportAdInfo(item);
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 209));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 107));
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String error) {
                    LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 230) + i + HexDecryptUtils.decrypt(new byte[]{}, 192) + error);
                    // The error code is sent as text, e.g. code 3 becomes "3", next to the SDK
                    // message.
                    item.reportShowFailure(Base64DecryptUtils.decrypt(new byte[]{}, 242), "", i + "", error);
                    ads.remove(item.getId());
                    ad.onDestroy();
                }
            });

            // The activity is read again from the host when the runnable fires 500 ms later, not
            // captured now.
            HandlerUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(host.getActivity());
                }
            }, 500L);
        }
    }

    /**
     * Takes the current activity as the insert activity; with none, a show failure is reported and
     * no load starts.
     */
    public void loadAd(final AdItem item) {
        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 66) + item.getId());

        Activity act = ActivityHolder.getInstance().getCurrentActivity();
        if (act == null) {
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 199));
            item.reportShowFailure(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 54), "", "");
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(act);
        // A config value of 0 selects the landscape layout
        boolean fs = SplashConfig.getInstance().forceUpdate() == 0;
        // Any value other than 0, for example 1, takes the else branch: vertical video with image
        // and view sized 1080 wide by 1920 high.
        if (fs) {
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

        // The ad object is built on the application context with the item's placement id, and
        // onCreate runs before load.
        MMAdFullScreenInterstitial insertAd = new MMAdFullScreenInterstitial(ActivityHolder.getInstance().getApplication(), item.getPlacementId());
        insertAd.onCreate();
        insertAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 114) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 170) + error.toString() + HexDecryptUtils.decrypt(new byte[]{}, 122) + error.errorMessage);
                item.reportLoadFailure(HexDecryptUtils.decrypt(new byte[]{}, 33), "", error.errorCode + "", (Base64DecryptUtils.decrypt(new byte[]{}, 70) + error.externalErrorCode) + Base64DecryptUtils.decrypt(new byte[]{}, 187) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd sAd) {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 174) + item.getId());

                // Storing the ad before markLoaded and notifyLoaded means listeners told of the
                // load can already find it by id.
                ads.put(item.getId(), sAd);
                item.markLoaded();
                item.notifyLoaded();
            }
        });
    }

    /**
     * Removes and destroys the stored ad for the item. Any exception is swallowed, including the
     * one thrown when no ad is stored for the id or the item is null.
     */
    public void releaseAd(AdItem item) {
        try {
            int id = item.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);

            ads.remove(id);
            ad.onDestroy();
        } catch (Exception ignored) {
        }
    }
}
