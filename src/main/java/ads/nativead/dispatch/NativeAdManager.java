/*
 * Builds, shows, tracks and closes native ad views for ad items. dispatchNativeAd resolves the
 * item's ad source, picks a view class from the item's channel (and for some channels its ad type
 * and sub-type), then schedules show 200 ms later. show attaches a close listener, registers the
 * view under the item id and starts rendering. Two SparseArrays keyed by item id hold ad data and
 * live views. The close paths find views in these arrays, and each view's close listener removes
 * both of its entries. The splash view also lives in its own field, so a new splash can close the
 * previous one.
 */
package ads.nativead.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adhost.AdHostActivity;

import ad.manager.core.AdItem;
import ad.manager.core.ads.AdManager;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayAd;
import ad.splash.view.AdCardView;
import ad.splash.view.DualCardView;
import ad.splash.view.NativeAdLayoutView;
import ad.sdk.core.view.splash.NativeAdView;
import ad.splash.view.NativeAdView2;
import ad.splash.view.NativeAdView3;
import ad.splash.view.NativeTemplateView;
import ad.splash.view.NativeTemplateView2;
import ad.splash.view.SplashAdView;
import ad.splash.view.TextNativeView;
import ad.splash.view.Type5NativeView;
import ads.widget.nativead.AdInteractionListener;
import ads.widget.nativead.OnCloseListener;
import app.stats.ActivityHolder;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;

import java.util.List;

public class NativeAdManager {
    /**
     * Current splash view from showNatSplash; its close listener clears this field only when the
     * item id is -1, otherwise the field keeps pointing at the closed view.
     */
    private SplashAdView nativeSplashView;

    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 254);


    /**
     * Ad data by item id, filled only through putNativeData, which ignores negative ids and keeps
     * the first entry stored for an id.
     */
    private SparseArray<OverlayAd> nativeDataArray = new SparseArray<>();

    /**
     * Live views by item id, registered in show and removed by the view's close listener or
     * removeBaseNativeView; negative ids are never stored.
     */
    private SparseArray<AdInteractionListener> nativeViewArray = new SparseArray<>();

    /**
     * Returns the view for an item's ad type and sub-type, or null when the type matches no case,
     * when the type starts AdHostActivity instead of building a view, or when sub-type 27 parses a
     * null card list or one with more than two cards.
     */
    private AdInteractionListener getMsgViewByOpentype(Context activity, AdItem adItem, NativeOverlayAd nativeAd) {
        AdInteractionListener localContentView = null;
        String adOpenType = adItem.getAdType();
        int templateType = adItem.getSubType();
        // Resolve the open type to an index: match the hash first, then the exact string.
        int openTypeIndex;
        // Switch-on-string pattern: the hash selects a candidate and equals confirms it, so a
        // different string with a colliding hash still falls to -1.
        switch (adOpenType.hashCode()) {
            case -1396342996:
                openTypeIndex = adOpenType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83)) ? 2 : -1;
                break;
            case -985760068:
                openTypeIndex = adOpenType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117)) ? 3 : -1;
                break;
            case -895866265:
                openTypeIndex = adOpenType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244)) ? 4 : -1;
                break;
            case 108417:
                openTypeIndex = adOpenType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83)) ? 1 : -1;
                break;
            case 3226745:
                openTypeIndex = adOpenType.equals(HexDecryptUtils.decrypt(new byte[]{}, 219)) ? 0 : -1;
                break;
            case 112202875:
                openTypeIndex = adOpenType.equals(HexDecryptUtils.decrypt(new byte[]{}, 31)) ? 5 : -1;
                break;
            default:
                openTypeIndex = -1;
                break;
        }
        switch (openTypeIndex) {

            case 0: {
                localContentView = new TextNativeView(activity, nativeAd);
                break;
            }
            case 2: {

                // Sub-type 5 gets Type5NativeView, 6 to 8 get NativeTemplateView, and any other
                // value, e.g. 4 or 9, gets NativeAdView3.
                if (templateType == 5) {
                    localContentView = new Type5NativeView(activity, nativeAd);
                } else if (templateType > 5 && templateType < 9) {
                    localContentView = new NativeTemplateView(activity, nativeAd);
                } else {
                    localContentView = new NativeAdView3(activity, nativeAd);
                }
                break;
            }
            case 4: {
                localContentView = new SplashAdView(activity, nativeAd);
                break;
            }
            case 3: {
                if (templateType == 27) {
                    // Two-card layout built from the card list stored in the item's extras
                    String cardData = adItem.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                    // The card list is parsed before the emptiness check, so parseAds also
                    // receives a null or empty extra.
                    List<AdItem> adItems = AdManager.getSharedInstance().parseAds(cardData);

                    // Exactly two parsed cards give DualCardView built from the raw card data, and
                    // zero or one give AdCardView. A null list or three or more cards leaves the
                    // view null, which the caller treats as a failure.
                    if (!TextUtils.isEmpty(cardData) && adItems != null && adItems.size() == 2) {
                        localContentView = new DualCardView(activity, cardData);
                    } else if (adItems != null && adItems.size() < 2) {
                        localContentView = new AdCardView(activity, nativeAd);
                    }
                } else {
                    // Sub-types 16, 17 and 18 share NativeTemplateView2; every other sub-type,
                    // e.g. 15 or 19, falls back to AdCardView.
                    switch (templateType) {
                        case 16:
                        case 17:
                        case 18: {
                            localContentView = new NativeTemplateView2(activity, nativeAd);
                            break;
                        }
                        default:
                            localContentView = new AdCardView(activity, nativeAd);
                    }
                }
                break;
            }
            case 1: {

                localContentView = new NativeAdView2(activity, nativeAd);
                break;
            }

            case 5: {
                // No view is built here: the host activity is started with the item id as an
                // extra, and null is returned to the caller.
                Intent intent = new Intent(activity, AdHostActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application's context
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 252), adItem.getId());
                activity.startActivity(intent);

                break;
            }

        }

        return localContentView;
    }

    private AdInteractionListener getMsgViewByOpentype(Context activity, List<AdItem> adItems, List<NativeOverlayAd> nativeAds) {
        for (int i = 0; i < adItems.size(); i++) {
            if (!adItems.get(i).getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 29))) {
                return null;
            }
        }
        return null;
    }


    /**
     * Wires a built view to its item. The close listener is set before the view is registered and
     * before rendering starts, and rendering gets the given host or, when that is null, a listener
     * AdManager creates for the item.
     */
    private void show(AdItem item, AdViewHost adListener, AdInteractionListener nativeView) {
        OnCloseListener onCloseListener = new OnCloseListener() {
            @Override
            public void onClose() {
                // putBaseNativeView ignores negative ids, so a view for id -1 was never
                // registered; for it only the splash field is cleared.
                if (item.getId() != -1) {
                    removeBaseNativeView(item.getId());
                    removeNativeData(item.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        };


        nativeView.setOnCloseListener(onCloseListener);

        putBaseNativeView(item.getId(), nativeView);


        if (adListener != null) {
            nativeView.onAdRendered(adListener);
        } else {
            nativeView.onAdRendered(AdManager.getSharedInstance().createAdListener(item));
        }
    }


    /**
     * Looks up the parent ad by the child's own id, removes the child from it and closes the view
     * registered under that id. It returns false on every path.
     */
    public boolean closeEmbeddedAd(AdItem adItem) {
        AdItem parentAd = AdManager.getSharedInstance().getAdItem(adItem.getId());
        if (parentAd != null) {
            parentAd.removeItem(adItem);
            AdInteractionListener nativeView = nativeViewArray.get(adItem.getId());
            if (nativeView != null) {
                nativeView.close();
            }
        }
        return false;
    }


    public void closeNativeAD(String type) {
        try {
            // Entries are scanned in ascending key order, and only the first one whose group
            // equals type and has a live view is closed; later matches stay open.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdItem item = nativeDataArray.valueAt(i).getAdConfig();
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 92) + item.getGroup());

                // TextUtils.equals treats two nulls as equal, so a null type matches items with a
                // null group.
                if (TextUtils.equals(item.getGroup(), type)) {
                    AdInteractionListener adView = nativeViewArray.get(item.getId());
                    if (adView != null) {
                        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 7) + item.getId());
                        closeNativeAdById(item.getId());
                        break;
                    }

                }

            }
        } catch (Exception e) {
            LogHelper.logException(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 202), e);

        }

    }


    /**
     * Does nothing for a negative id or an id with no registered view.
     */
    public void closeNativeAdById(int id) {
        AdInteractionListener baseNative = getBaseNativeViewById(id);
        if (baseNative != null) {
            baseNative.close();
        }

    }


    /**
     * Returns true once a view is built and its show is scheduled, or in the channel-2 branch when
     * the checked ad type yields no view. Returns false when there is no ad source, the channel is
     * unknown or no view could be built; the last two also drop the item's stored data.
     */
    public boolean dispatchNativeAd(AdItem adItem, AdViewHost adListener) {
        LogHelper.logStatus(TAG, HexDecryptUtils.decrypt(new byte[]{}, 28) + adItem.getId());
        String providerId = adItem.getChannel();
        OverlayAd nativeData = AdManager.getSharedInstance().resolveAdSource(adItem);
        AdInteractionListener nativeView = null;
        Application context = ActivityHolder.getInstance().getApplication();
        NativeOverlayAd nativeAd = (NativeOverlayAd) nativeData;
        String placement = adItem.getPlacement();
        if (nativeData == null) {
            LogHelper.logStatus(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 7));
            return false;
        }

        // Resolve the provider to an index: match the hash first, then the exact string.
        int providerIndex = -1;
        // Same hash-then-equals pattern as in getMsgViewByOpentype; a mismatch keeps -1 and
        // reaches the default branch.
        int hashCode = providerId.hashCode();
        if (hashCode == 115328330) {
            if (providerId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                providerIndex = 0;
            }
        } else if (hashCode == -1643404568) {
            if (providerId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                providerIndex = 1;
            }
        } else if (hashCode == 108417) {
            if (providerId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                providerIndex = 2;
            }
        }

        switch (providerIndex) {

            case 1: {

                nativeView = new SplashAdView(context, nativeAd);
                break;
            }
            case 0: {
                // One ad type goes through the type-based chooser. Every other type gets
                // NativeAdView, and two params are copied onto the item before it is shown.
                if (adItem.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {

                    nativeView = getMsgViewByOpentype(context, adItem, nativeAd);
                } else {
                    nativeView = new NativeAdView(context, nativeAd);
                    adItem.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 209), adItem.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
                    adItem.putParam(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 178));
                }
                break;

            }

            case 2: {
                nativeView = getMsgViewByOpentype(context, adItem, nativeAd);

                // For this ad type a null view counts as success and returns before the null-view
                // failure path, so the item's data is not removed.
                if (nativeView == null && HexDecryptUtils.decrypt(new byte[]{}, 16).equals(adItem.getAdType())) {
                    return true;
                }

                break;
            }
            default: {
                // Unknown channel: the event is recorded with the placement, and the stored data
                // for the id is dropped.
                adItem.recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 77) + placement);
                LogHelper.logStatus(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 171) + placement);
                removeNativeData(adItem.getId());
                return false;
            }

        }
        // Reached when a chooser returned null, e.g. sub-type 27 with three cards.
        if (nativeView == null) {
            adItem.recordEvent(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 238));
            LogHelper.logStatus(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 117));
            removeNativeData(adItem.getId());
            return false;
        }

        // Copied into an effectively final local so the anonymous Runnable can capture it.
        AdInteractionListener finalNativeView = nativeView;
        // show runs about 200 ms later, so true is returned before the view is registered; during
        // that window getBaseNativeViewById returns null for this id.
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                show(adItem, adListener, finalNativeView);
            }
        }, 200);
        return true;
    }

    /**
     * Only event id 1 is forwarded, as a click; other event ids and ids without a live view are
     * ignored.
     */
    public void eventCallBack(int nativeId, int eventId, Object param) {
        AdInteractionListener baseNativeView = nativeViewArray.get(nativeId);
        if (baseNativeView == null) {
            return;
        }
        switch (eventId) {
            case 1: {
                baseNativeView.onClick();
                break;
            }

        }

    }


    public AdInteractionListener getBaseNativeViewById(int id) {

        // Negative ids return null without a lookup; the same guard is used in the getter, put and
        // remove methods that follow.
        if (id >= 0) {
            return nativeViewArray.get(id);
        }

        return null;
    }

    public Object getNativeDataById(int id) {

        if (id >= 0) {

            return nativeDataArray.get(id);
        }


        return null;
    }


    /**
     * Unlike dispatchNativeAd, the view is shown at once, with no delay. Any Throwable, including
     * a ClassCastException from the cast, is printed and yields false.
     */
    public boolean openEmbeddedAd(OverlayAd nativeData, AdViewHost adListener) {

        boolean isOpened = false;

        try {

            AdItem adItem = nativeData.getAdConfig();
            AdInteractionListener baseNativeView = new NativeAdLayoutView(ActivityHolder.getInstance().getApplication(), (NativeOverlayAd) nativeData);

            show(adItem, adListener, baseNativeView);
            isOpened = true;

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isOpened;
    }


    public void putBaseNativeView(int id, AdInteractionListener adView) {
        if (id >= 0) {
            nativeViewArray.put(id, adView);
        }
    }


    public void putNativeData(int id, Object nativeData) {

        // A second put for an id already present is ignored until removeNativeData clears it; the
        // cast throws if the object is not an OverlayAd.
        if (id >= 0) {
            Object nativeObject = nativeDataArray.get(id);
            if (nativeObject == null) {
                nativeDataArray.put(id, (OverlayAd) nativeData);
            }

        }
    }


    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }


    /**
     * No id guard here; each call logs whether an entry existed, and when one is removed it logs
     * the array size before and after.
     */
    public void removeNativeData(int id) {
        LogHelper.logMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 219));
        if (nativeDataArray.get(id) != null) {
            LogHelper.logMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 144) + id + HexDecryptUtils.decrypt(new byte[]{}, 19) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogHelper.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 113) + nativeDataArray.size());
        } else {
            LogHelper.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 52) + id);

        }

    }

    /**
     * Shows a native splash ad, closing the previous one if it is still open.
     *
     * @param nativeData
     */
    public void showNatSplash(OverlayAd nativeData) {

        // Closing the old view runs its close listener before the field is reassigned, so the old
        // view's array entries are removed first when its id is not -1.
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }

        AdItem adItem = nativeData.getAdConfig();
        nativeSplashView = new SplashAdView(ActivityHolder.getInstance().getApplication(), (NativeOverlayAd) nativeData);
        // The new splash is shown immediately with a listener AdManager creates for the item, not
        // through the delayed dispatch path.
        show(adItem, AdManager.getSharedInstance().createAdListener(adItem), nativeSplashView);


    }
}
