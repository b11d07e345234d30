package ads.widget.nativead;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the native ad views: holds the ad data and its config (tracker), builds the view in getLabel(), and
 * renders it into its host when the ad's resources are ready.
 */
public abstract class BaseNativeAdView extends FrameLayout implements AdInteractionListener {
    public NativeOverlayAd adData;
    public AdItem tracker;
    public boolean ready;
    public OverlayHolder.Builder adInfo;
    public List<View> childViews = new ArrayList<>();
    public OnCloseListener closeListener;

    public BaseNativeAdView(Context context, NativeOverlayAd adData) {
        this(context, null, 0, adData);
    }

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, NativeOverlayAd adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        this.tracker = adData == null ? null : adData.getConfig();
        getLabel();
    }

    /** Builds the view of the ad (subclasses inflate their layout here). */
    public void getLabel() {
    }

    /** Whether the ad's resources are to be set up as soon as the view is made. */
    public boolean getKeywords() {
        return true;
    }

    /** The id under which the host shows the view. */
    public String getIcon() {
        return tracker == null ? "" : String.valueOf(tracker.getId());
    }

    public abstract void setAdResources(AdViewHost adContainer);

    public abstract void showAd(AdViewHost adContainer, String nID);

    public abstract void bindHolder(OverlayHolder holder);

    public abstract void renderAd(AdViewHost adContainer);

    /** Places the ad's own media view. */
    public void setMediaViewParams(View mediaView) {
        addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Places the ad's image. */
    public void setImageViewParams(Bitmap bitmap) {
    }

    @Override
    public void onAdRendered(AdViewHost container) {
        renderAd(container);
    }

    @Override
    public void onExposure() {
        if (adData != null) {
            adData.onExposure();
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener l) {
        closeListener = l;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void close() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
