/*
 * Stores, per ad id, a cover bitmap and a show listener in two maps of one shared instance: the
 * loader puts them in and the reward video screen reads them back by the same id. Every method
 * locks the instance, so the maps may be used from any thread.
 */
package app.reward.video.loader;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/** Per-ad data handed from the loader to the reward video screen: the cover frame and the show listener. */
public class RewardAdCache {
    private static final RewardAdCache instance = new RewardAdCache();
    private final Map<Long, Bitmap> covers = new HashMap<>();
    private final Map<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public static RewardAdCache getInstance() {
        return instance;
    }

    public synchronized void setCoverBitmap(long adId, Bitmap bitmap) {
        covers.put(adId, bitmap);
    }

    public synchronized Bitmap getCoverBitmap(long adId) {
        return covers.get(adId);
    }

    public synchronized RewardVideoAd.RewardVideoInteractionListener getListener(long adId) {
        return listeners.get(adId);
    }

    public synchronized void setListener(long adId, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(adId, listener);
    }

    /**
     * Drops both entries for the id; until this is called, the shared instance keeps the bitmap
     * and the listener referenced.
     */
    public synchronized void remove(long adId) {
        covers.remove(adId);
        listeners.remove(adId);
    }
}
