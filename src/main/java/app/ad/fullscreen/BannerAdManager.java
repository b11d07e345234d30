/*
 * Loads and shows banner ads through the mediation SDK's MMAdBanner, placing each one in a
 * bottom-anchored FrameLayout that the host displays. init sets bannerWidth first; scheduleLoad
 * then defers loadBanner by delayMillis, and loadBanner builds the container and banner, registers
 * both under the item's slot id, and shows the first returned ad through showAdWithListener if the
 * item was active. Three SparseArrays keyed by slot id hold the shared state: banners and layouts
 * for live banners and their containers, holders for items parked by storeSlot. When an ad shows,
 * each parked item with the same slot id goes through storeSlot again and holders is then emptied.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import app.ad.stats.AdDailyStats;
import app.device.ids.DeviceUtils;
import app.lib.common.util.view.ScreenUtils;
import app.asset.loader.DeviceInfo;
import app.asset.loader.HandlerUtils;
import app.asset.loader.IntPair;
import app.asset.loader.LogHelper;
import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.stats.ActivityHolder;

import java.util.List;

public class BannerAdManager {

    /**
     * Banner objects per slot id, added by loadBanner and dropped by storeSlot, removeAllBanners
     * and removeBanner.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();

    /**
     * Container views per slot id; removing an entry here also takes the view off screen through
     * ScreenUtils.removeView.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    /**
     * Items parked by storeSlot, keyed by their own slot id, replayed and cleared in onAdShow, or
     * dropped one at a time by removeBanner.
     */
    public SparseArray<AdItem> holders = new SparseArray<>();

    /**
     * Wait in milliseconds before scheduleLoad runs loadBanner; zero unless changed.
     */
    public int delayMillis = 0;

    /**
     * Width in dp, set by init and converted to pixels in loadBanner.
     */
    public int bannerWidth;

    /**
     * Wires the SDK's show callbacks to the item's lifecycle: shown, clicked, dismissed and render
     * failure each log and then notify the item.
     */
    public final void showAdWithListener(final AdItem item, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {

                item.onAdShown();
                AdDailyStats.reportAdInfo(item);

                for (int i = 0; i < holders.size(); i++) {
                    int slotId = holders.keyAt(i);
                    AdItem slot = holders.get(slotId);
                    // storeSlot puts the slot back under the same key, so the size of holders does
                    // not change while this loop runs.
                    if (slot.getSlotId() == item.getSlotId()) {

                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 91),
                                HexDecryptUtils.decrypt(new byte[]{}, 214) + slotId);

                        storeSlot(slot);
                    }

                }

                // Emptied only after the loop, so every match is handled before the parked items
                // are forgotten.
                holders.clear();

                item.onShowHandled();

            }

            @Override
            public void onAdClicked() {

                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                        Base64DecryptUtils.decrypt(new byte[]{}, 73));

                item.onAdClicked();
            }

            @Override
            public void onAdDismissed() {

                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 250),
                        HexDecryptUtils.decrypt(new byte[]{}, 227));

                item.onAdClosed();

            }

            // A render failure reports the SDK's code and message to the item and then also closes
            // it, the same way a dismissal does.
            @Override
            public void onAdRenderFail(int i, String s) {

                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                        Base64DecryptUtils.decrypt(new byte[]{}, 7));

                item.onAdFailed(Base64DecryptUtils.decrypt(new byte[]{}, 5), "", i+"", s);

                item.onAdClosed();
            }
        });
    }

    /**
     * Only schedules the load; item and host are captured and used later on the handler, so the
     * host's activity is checked only when loadBanner runs.
     */
    public void scheduleLoad(final AdItem item, final AdViewHost host) {

        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 196),
                HexDecryptUtils.decrypt(new byte[]{}, 196));

        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(item, host);
            }
        }, delayMillis);

    }

    public void pauseSlot(AdItem slot) {

        slot.pause();
    }

    /**
     * Returns early with a failure when the host has no activity, and in that case nothing is
     * added to banners or layouts.
     */
    public void loadBanner(final AdItem item, AdViewHost host) {

        Activity AdhostActivity = host.getActivity();
        if (AdhostActivity == null) {

            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 246),
                    Base64DecryptUtils.decrypt(new byte[]{}, 221));

            item.onAdFailed(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                    Base64DecryptUtils.decrypt(new byte[]{}, 155), "", "");

            return;
        }

        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                Base64DecryptUtils.decrypt(new byte[]{}, 169));

        MMAdConfig adConfig = new MMAdConfig();
        final FrameLayout view = new FrameLayout(AdhostActivity);

        FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        // The container is handed to the host before the ad loads, so the SDK has a view to render
        // into.
        host.showNotice(view, HexDecryptUtils.decrypt(new byte[]{}, 148));

        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        // For example, bannerWidth 360 dp on a screen with density 3 gives 1080 px, and the next
        // line gives 1080*54/360 = 162 px; the multiplication comes first so the integer division
        // loses less.
        adConfig.viewWidth =  DeviceUtils.dpToPx(AdhostActivity, bannerWidth);
        // keep the banner at a 360:54 aspect ratio
        adConfig.viewHeight =adConfig.viewWidth*54/360;
        adConfig.setBannerContainer(view); // 容器
        adConfig.setBannerActivity(AdhostActivity); // activity
        final MMAdBanner mAdBanner = new MMAdBanner(AdhostActivity, item.getAdUnitId());
        // onCreate is called before load on the same banner object.
        mAdBanner.onCreate();
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {

                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 143),
                        HexDecryptUtils.decrypt(new byte[]{}, 108) + error.errorCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 18) + error.externalErrorCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 29)
                                + error.errorMessage);

                item.onAdFailed(Base64DecryptUtils.decrypt(new byte[]{}, 197), "", error.errorCode+ "",
                        Base64DecryptUtils.decrypt(new byte[]{}, 193) + error.externalErrorCode
                                + Base64DecryptUtils.decrypt(new byte[]{}, 202) + error.errorMessage);

            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // The state is read before onAdLoaded runs, so the choice below uses the state
                // from the moment the load finished.
                boolean active = item.getState() == AdItem.STATE_ACTIVE;
                item.onAdLoaded();

                if (active) {

                    if (ads != null && ads.size() > 0) {

                        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 207),
                                Base64DecryptUtils.decrypt(new byte[]{}, 109));

                        // Only the first ad in the list is shown; any others are ignored.
                        showAdWithListener(item, ads.get(0));

                    } else {

                        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 170),
                                HexDecryptUtils.decrypt(new byte[]{}, 57));

                        item.onAdFailed(HexDecryptUtils.decrypt(new byte[]{}, 55),
                                HexDecryptUtils.decrypt(new byte[]{}, 0),
                                "", "");

                    }

                } else {
                    // An item that is no longer active still gets onAdLoaded above, but is then
                    // sent a failure and nothing is shown.
                    item.onAdFailed(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                            Base64DecryptUtils.decrypt(new byte[]{}, 182),
                            "", "");

                }
            }
        });

        // Both entries are added as soon as the load is requested, whatever its outcome; after a
        // load error they stay until a removal method clears them.
        banners.put(item.getSlotId(), mAdBanner);
        layouts.put(item.getSlotId(), view);

    }

    /**
     * Clears every banner and container first, then parks the slot in holders and closes it; a
     * null slot only clears.
     */
    public void storeSlot(AdItem slot) {

        removeAllBanners();

        if (slot != null) {

            MMAdBanner mAdBanner = banners.get(slot.getSlotId());
            if (mAdBanner != null) {
                banners.remove(slot.getSlotId());
            }
            holders.put(slot.getSlotId(), slot);
            slot.onAdClosed();
        }
    }

    /**
     * The activityPath arguments are not used, and the method returns true in every case. A size
     * pair of (400, 360) gives bannerWidth 360.
     */
    public boolean init(String... activityPath) {
        IntPair bannerSize = DeviceInfo.getBannerSize(ActivityHolder.getInstance().getApplication());
        bannerWidth = bannerSize.getFirst();
        int maxWidth = bannerSize.getSecond();
        // never wider than the allowed maximum
        if (bannerWidth > maxWidth) {
            bannerWidth = maxWidth;
        }
        return true;
    }

    /**
     * Only containers whose slot id is still in banners are removed here.
     */
    public void removeAllBanners() {

        // walk backwards: removing an entry shifts the indices after it
        for (int i = banners.size() - 1; i >= 0; i--) {
            int slotId = banners.keyAt(i);
            banners.remove(slotId);
            FrameLayout layout = layouts.get(slotId);
            if (layout != null) {
                ScreenUtils.removeView(layout);
                layouts.remove(slotId);
            }
        }
    }

    /**
     * Removes one slot from all three maps; any exception, such as one raised by a null slot, is
     * swallowed and whatever was already removed stays removed.
     */
    public void removeBanner(AdItem slot) {
        try {
            int slotId = slot.getSlotId();
            banners.remove(slotId);
            FrameLayout layout = layouts.get(slotId);
            if (layout != null) {
                ScreenUtils.removeView(layout);
                layouts.remove(slotId);
            }
            holders.remove(slotId);
        } catch (Exception e) {
            // ignored: the slot may already be gone
        }
    }

}
