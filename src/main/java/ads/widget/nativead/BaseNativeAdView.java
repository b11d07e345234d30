package ads.widget.nativead;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.manager.core.AdItem;
import ad.manager.core.AdViewHost;
import app.ad.overlay.NativeOverlayAd;
import app.ad.overlay.OverlayHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the native ad views: holds the ad data and its config (tracker), builds the view in inflateLayout(), and
 * renders it into its host when the ad's resources are ready.
 */
public abstract class BaseNativeAdView extends FrameLayout implements AdInteractionListener {
    /** The ad's data, also known to subclasses as overlayAd and nativeAdOverlay. */
    public NativeOverlayAd adData;
    public NativeOverlayAd overlayAd;
    public NativeOverlayAd nativeAdOverlay;
    /** The ad's config, also known to subclasses as adItem. */
    public AdItem tracker;
    public AdItem adItem;
    public boolean ready;
    /** The binder of the ad's views, set by a subclass under one of these three names. */
    public OverlayHolder.Builder adInfo;
    public OverlayHolder.Builder holderBuilder;
    public OverlayHolder.Builder holder;
    /** Views that take the ad's clicks (one list under both names). */
    public List<View> childViews = new ArrayList<>();
    public List<View> clickableViews = childViews;
    public List<View> activeViews = new ArrayList<>();
    public Animator animator;
    public Bitmap bitmap;
    public Bitmap iconBitmap;
    public OnCloseListener closeListener;

    public BaseNativeAdView(Context context, NativeOverlayAd adData) {
        this(context, null, 0, adData);
    }

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, NativeOverlayAd adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        this.overlayAd = adData;
        this.nativeAdOverlay = adData;
        this.tracker = adData == null ? null : adData.getConfig();
        this.adItem = tracker;
        inflateLayout();
        initView();
        bindViews();
    }

    /** The binder that the subclass set, under either name. */
    public OverlayHolder.Builder getHolderBuilder() {
        if (adInfo != null) {
            return adInfo;
        }
        return holderBuilder != null ? holderBuilder : holder;
    }

    /** Builds the view of the ad (a subclass may do it here instead of in inflateLayout). */
    public void initView() {
    }

    /** Sets up the holder builder of the ad's views (a subclass may do it here). */
    public void bindViews() {
    }

    /** Adapts the layout to the config; true when it changed. */
    public boolean updateLayout() {
        return false;
    }

    /** Sizes the text lines; true when they take several lines. */
    public boolean setupTextLines() {
        return false;
    }

    public void closeAd(int type) {
        close();
    }

    public void dismiss() {
        close();
    }

    /** Builds the view of the ad (subclasses inflate their layout here). */
    public void inflateLayout() {
    }

    /** Whether the ad's resources are to be set up as soon as the view is made; otherwise its onAdRendered does it. */
    public boolean setUpAtCreation() {
        return false;
    }

    /** The id under which the host shows the view. */
    public String getNoticeId() {
        return tracker == null ? "" : String.valueOf(tracker.getId());
    }

    /** Sets up the ad's media or image; the views that load one override it. */
    public void setAdResources(AdViewHost adContainer) {
        ready = true;
    }

    /** Hands the view to its host under the id. */
    public void showAd(AdViewHost adContainer, String nID) {
        if (adContainer != null) {
            adContainer.showNotice(this, nID);
        }
    }

    /** Binds the ad's views; the views that have a binder override it. */
    public void bindHolder(OverlayHolder holder) {
    }

    public void renderAd(AdViewHost adContainer) {
        if (!ready) {
            setAdResources(adContainer);
        }
        if (ready) {
            showAd(adContainer, getNoticeId());
        }
    }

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
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
