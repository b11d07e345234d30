package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.manager.core.ads.AdManager;
import app.ad.loader.ConfigLoader;
import app.ad.overlay.OverlayAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game-facing ad session: app and activity lifecycle, ad requests by name, and the fan-out of
 * AdItem events to the registered listeners and callbacks.
 */
public class AdSessionManager {
    private static final AdSessionManager shared = new AdSessionManager();

    public interface AdListener {
        void onAdReady(AdItem item);

        void onAdEvent(AdItem item, AdType type, NativeAdInfo bean);

        void onAdTick(AdItem item, int event);

        void onAdUpdated(AdItem item);
    }

    public interface AdCallback {
        void onAdHidden();

        void onAdFailed();

        void onAdProgress(int progress);

        void onAdShow();
    }

    public final List<AdListener> listeners = new CopyOnWriteArrayList<>();
    public final List<AdCallback> callbacks = new CopyOnWriteArrayList<>();
    public final List<Object> slots = new CopyOnWriteArrayList<>();
    public Application application;
    public WeakReference<Activity> topActivity;
    public boolean initialized;

    public static AdSessionManager getShared() {
        return shared;
    }

    public static AdSessionManager getInstance() {
        return shared;
    }

    public void init() {
        initialized = true;
    }

    public Application getApplication() {
        return application;
    }

    // --- lifecycle ---

    public void applicationAttachBaseContext(Application app, Context context) {
        application = app;
        AdManager.getSharedInstance().applicationAttachBaseContext(app, context);
    }

    public void applicationOnCreate(Application app) {
        application = app;
        AdManager.getSharedInstance().applicationOnCreate(app);
    }

    public void activityOnCreate(Activity activity) {
        topActivity = new WeakReference<>(activity);
        AdManager.getSharedInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        topActivity = new WeakReference<>(activity);
        AdManager.getSharedInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AdManager.getSharedInstance().activityOnPause(activity);
    }

    public void dispatchActivityDestroy(Activity activity) {
        if (findTopActivity() == activity) {
            topActivity = null;
        }
        AdManager.getSharedInstance().activityOnDestroy(activity);
    }

    // --- the game's ad requests, handed to AdManager ---

    /** Shows the loaded ad that the game's JSON names; false when there is none or it can't show. */
    public boolean requestAd(String placement) {
        AdManager manager = AdManager.getSharedInstance();
        AdItem item = manager.getAdFromConfig(placement);
        return item != null && manager.showAd(item, manager.createAdListener(item));
    }

    public boolean requestAdWithSize(String placement, int width, int height, int direction) {
        return requestAdInternal(placement, 0, 0, direction >= 1 ? width : 0, height);
    }

    /** Shows the native ad of the placement in the given rectangle. */
    public boolean requestAdInternal(String placement, int x, int y, int width, int height) {
        OverlayAd ad = AdManager.getSharedInstance().requestAd(placement, x, y, width, height);
        return ad != null && showAd(ad, null);
    }

    public boolean showAd(OverlayAd ad, String extraData) {
        AdManager manager = AdManager.getSharedInstance();
        AdItem item = ad.getAdConfig();
        if (item != null && extraData != null) {
            item.setExtras(ConfigLoader.parseJsonToMap(extraData));
        }
        return manager.showNativeAd(ad, manager.createAdListener(item));
    }

    public boolean isAdAllowed(String placement) {
        AdManager manager = AdManager.getSharedInstance();
        return manager.canShowAd(manager.getAdFromConfig(placement));
    }

    /** The game closes the ad that its JSON names. */
    public void reportImpression(String placement) {
        AdManager.getSharedInstance().closeAd(placement);
    }

    /** Closes a shown native ad. */
    public void cacheAd(AdItem item) {
        if (item != null) {
            AdManager.getSharedInstance().dispatchAdClick(item);
        }
    }

    /** Drops the closed and expired ads. */
    public void stopService() {
        AdManager.getSharedInstance().removeExpiredAds();
    }

    /** The last created or resumed activity that is still alive. */
    public Activity findTopActivity() {
        Activity activity = topActivity != null ? topActivity.get() : null;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    // --- slots ---

    public void removeSlot(AdItem item) {
        slots.remove(item);
    }

    public void removeSlot(Object slot) {
        slots.remove(slot);
    }

    // --- listeners ---

    public void registerListener(AdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerCallback(AdCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyReady(AdItem item) {
        for (AdListener listener : listeners) {
            listener.onAdReady(item);
        }
    }

    public void notifyTick(AdItem item, int event) {
        for (AdListener listener : listeners) {
            listener.onAdTick(item, event);
        }
    }

    public void notifyUpdated(AdItem item) {
        for (AdListener listener : listeners) {
            listener.onAdUpdated(item);
        }
    }

    /** An event of the ad SDK for an ad of AdManager goes to the listeners as a tick. */
    public void notifyCallbacks(int adId, int event) {
        AdItem item = AdManager.getSharedInstance().getAdItem(adId);
        if (item != null) {
            notifyTick(item, event);
        }
    }

    public void notifyEvent(AdItem item, AdType type, NativeAdInfo info) {
        for (AdListener listener : listeners) {
            listener.onAdEvent(item, type, info);
        }
    }

    /** A report without an item (AdItem.track) goes to the callbacks. */
    public void notifyTracker(AdItem.TrackerType type) {
        for (AdCallback callback : callbacks) {
            switch (type) {
                case SHOW:
                case EXPOSURE:
                    callback.onAdShow();
                    break;
                case CLOSE:
                    callback.onAdHidden();
                    break;
                case ERROR:
                case LOAD_ERROR:
                    callback.onAdFailed();
                    break;
                default:
                    break;
            }
        }
    }

    /** A response of the ad SDK: its code goes to the callbacks as progress. */
    public void onResponse(int code, String message, Object entry) {
        for (AdCallback callback : callbacks) {
            callback.onAdProgress(code);
        }
    }
}
