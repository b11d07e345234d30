/*
 * Routes ad lifecycle events for an AdItem to callbacks held in three maps. State listeners are
 * found by request id first and then by slot key, while slot handlers are found only by slot key.
 * Each event method looks up its callback and forwards the event, doing nothing when no callback
 * matches. One instance is shared through the Singleton registry, and only removeRequest removes
 * entries, only from the id-keyed map.
 */
package app.sdk.ad.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdItem;
import ad.manager.core.ads.AdManager;
import app.ad.overlay.OverlayAd;
import app.sdk.base.Singleton;
import app.asset.loader.LogHelper;

import java.util.HashMap;

public class AdCacheStore extends Singleton {
    /**
     * Handlers keyed by AdItem.getSlotKey(), read by findSlot and by releaseKey with a raw key.
     */
    public final HashMap<String, SlotHandler> slotsByKey = new HashMap<>();
    public final HashMap<String, AdStateListener> statesByKey = new HashMap<>();
    /**
     * Checked before statesByKey, so a listener bound to one request takes precedence over one
     * bound to its slot.
     */
    public final HashMap<Integer, AdStateListener> statesById = new HashMap<>();

    /**
     * The cast depends on the registry returning the instance it keeps for this class.
     */
    public static AdCacheStore getManager() {
        return (AdCacheStore) Singleton.getInstance(AdCacheStore.class);
    }

    public void reportError(AdItem request, AdError AdError) {
        AdStateListener listener = findState(request);
        if (listener != null) {
            listener.onError(request, AdError);
        }
    }

    /**
     * Removing after onDetach only drops the id entry, so a later lookup for the same request can
     * still reach a listener registered under its slot key.
     */
    public void detachRequest(AdItem request) {
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 2) + this.statesByKey.size());
        AdStateListener listener = findState(request);
        if (listener != null) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 76));
            listener.onDetach(request);
            removeRequest(request);
        }
    }

    /**
     * Forwards to the slot handler's onPlay, not to the state listener.
     */
    public void releaseSlot(AdItem request) {
        SlotHandler handler = findSlot(request);
        if (handler != null) {
            handler.onPlay(request);
        }
    }

    /**
     * Passes the error code to the slot handler's onError and registers nothing.
     */
    public void attachListener(AdItem request, AdError errorCode) {
        SlotHandler handler = findSlot(request);
        if (handler != null) {
            handler.onError(request, errorCode);
        }
    }

    public void playRequest(AdItem request) {
        AdStateListener listener = findState(request);
        if (listener != null) {
            listener.onPlay(request);
        }
    }

    /**
     * A null request or empty slot key returns null without querying the map.
     */
    public final SlotHandler findSlot(AdItem request) {
        if (request != null && !TextUtils.isEmpty(request.getSlotKey())) {
            return this.slotsByKey.get(request.getSlotKey());
        }
        return null;
    }

    public final void removeRequest(AdItem request) {
        if (request == null) {
            return;
        }
        // The size check skips work on an empty map; removing an absent id leaves the map
        // unchanged.
        if (this.statesById.size() > 0) {
            this.statesById.remove(request.getRequestId());
        }
    }

    public void prepareRequest(AdItem request) {
        AdStateListener listener = findState(request);
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 251));
        if (listener != null) {
            LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 31));
            listener.onPrepare(request);
        }
    }

    /**
     * Looks the key up as given, with no emptiness check, unlike findSlot.
     */
    public void releaseKey(String key) {
        SlotHandler handler = this.slotsByKey.get(key);
        if (handler != null) {
            handler.onRelease();
        }
    }

    /**
     * Bypasses every map and delegates to the shared AdManager.
     */
    public OverlayAd getAdInstance(String unitId) {
        return AdManager.getSharedInstance().fetchAd(unitId);
    }

    // Looks up by request id first, then falls back to the slot key.
    public final AdStateListener findState(AdItem request) {
        if (request == null) {
            return null;
        }
        // Example: request id 7 with an entry in statesById returns that listener, even if its
        // slot key also maps to one.
        if (this.statesById.size() > 0 && this.statesById.containsKey(request.getRequestId())) {
            return this.statesById.get(request.getRequestId());
        }
        // With no id match, an empty slot key returns null, and an unmapped key returns null from
        // get.
        if (this.statesByKey.size() > 0 && !TextUtils.isEmpty(request.getSlotKey())) {
            return this.statesByKey.get(request.getSlotKey());
        }
        return null;
    }

    public void releaseRequest(AdItem request) {
        AdStateListener listener = findState(request);
        if (listener != null) {
            listener.onRelease(request);
        }
    }

    public interface SlotHandler {
        void onError(AdItem request, AdError AdError);

        void onPlay(AdItem request);

        void onRelease();
    }

    public interface AdStateListener {
        void onDetach(AdItem request);

        void onError(AdItem request, AdError AdError);

        void onRelease(AdItem request);

        void onPlay(AdItem request);

        void onPrepare(AdItem request);
    }
}
