package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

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
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    public void activityOnCreate(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public void activityOnResume(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void dispatchActivityDestroy(Activity activity) {
        if (findTopActivity() == activity) {
            topActivity = null;
        }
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
