/*
 * Holds at most one AdItem for an ad unit and relays lifecycle events to an optional SlotListener.
 * bindRequest attaches the first item and stamps its unit ids and status 1. release removes the
 * slot from AdSessionManager, sets status 0 and clears both request and listener, so later notify
 * calls do nothing until a listener is set again.
 */
package app.sdk.ad.core;

import com.channel.ChannelHelper;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;

public class AdSlot {
    public String unitId = "";
    public AdItem request = null;
    public SlotListener listener = null;
    /**
     * Starts at -1 and is only read back through getState here.
     */
    public int state = -1;
    /**
     * Latch for show; release does not clear it, so show acts once per instance.
     */
    public boolean loadRequested = false;

    /**
     * The listener is told first because reset clears it.
     */
    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        reset();
    }

    public void notifyError(AdError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void notifyDismissed() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Ignored when a request is already bound or the argument is null, so onLoaded fires only for
     * a new binding.
     */
    public void load(AdItem request) {
        if (this.request != null || request == null) {
            return;
        }
        bindRequest(request);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void notifyFailure(AdError error) {
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    public void release() {
        AdSessionManager.getShared().removeSlot(this);
        if (request != null) {
            request.setStatus(0);
        }
        request = null;
        listener = null;
    }

    public String getUnitId() {
        // Returns the channel-resolved id, while the field keeps the raw one.
        return ChannelHelper.resolveUnitId(unitId);
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    // Runs only once; reports whether a request is bound afterwards.
    public void show(AdItem request) {
        if (loadRequested) {
            return;
        }
        loadRequested = true;
        if (request != null && this.request == null) {
            bindRequest(request);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            // Reports true whenever a request is bound, whether by an earlier load or the line
            // above.
            listener.onShowResult(this.request != null);
        }
    }

    public void bindRequest(AdItem request) {
        if (this.request != null) {
            return;
        }
        this.request = request;
        // Stores both the resolved and the raw unit id on the item before marking it status 1.
        request.setResolvedUnitId(getUnitId());
        this.request.setUnitId(unitId);
        this.request.setStatus(1);
    }

    /**
     * Same effect as release, and it also removes the slot from the session manager.
     */
    public void reset() {
        release();
    }

    public AdItem getRequest() {
        return request;
    }

    public int getState() {
        return state;
    }

    public interface SlotListener {
        void onLoaded();

        void onShow();

        void onAdError(AdError errorCode);

        void onClose();

        void onDismissed();

        void onReward();

        void onShowResult(boolean isLoadedOrShown);

        void onFailed(AdError errorCode);
    }
}
