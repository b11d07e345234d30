/*
 * Shows and tracks one banner ad inside a host container. loadAd stores the ad info and listener,
 * then builds an AdBannerView on the main thread and registers this controller as its listener.
 * The controller then receives the view's callbacks: onShown attaches the view, scales it, adds a
 * BannerShownView overlay and sets up an ExposureChecker that reports the show; onBannerClick,
 * onClose and onLoadFailed report events and forward them to the interaction listener. The fields
 * adView, adInfo, container, closeTimer and interactionListener are shared by all of these, so
 * loadAd must run before the other methods. release detaches everything.
 */
package app.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.AdBannerView;
import adlib.ui.core.view.widget.exposure.BannerShownView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import analytics.AdEventReporter;
import analytics.AdMonitorParams;
import app.util.Logger;
import app.util.ViewUtils;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import app.device.ids.DeviceUtils;
import ad.click.handler.AdClickHandler;
import ads.overlay.ExposureChecker;

import java.math.BigDecimal;

/**
 * Internal controller for Banner Ad.
 */
public class BannerAdController3 implements AdBannerView.BannerListener, BannerShownView.OnShownListener {
    /**
     * Host group that receives the ad view and the overlay; set only by loadAd, so methods that
     * use it depend on loadAd having run.
     */
    public ViewGroup container;
    /**
     * Banner currently shown; created in loadAd's posted task, swapped for the incoming view when
     * slideIn's animation ends or is cancelled, and nulled by release.
     */
    public AdBannerView adView;

    public BaseAdInfo adInfo;
    public Context appContext;
    /**
     * notifyRenderFail and notifyDismiss null this after calling it, so each of those fires at
     * most once per listener; the click, show and success callbacks leave it set.
     */
    public BannerAd.BannerInteractionListener interactionListener;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public float scale;
    /**
     * Runnable that checks exposure and calls reportAdShow; created in onShown and removed from or
     * posted on mainHandler by onPause, onResume and release.
     */
    public ExposureChecker closeTimer;
    public Handler mainHandler;
    public BannerShownView overlayView;
    /**
     * Wall-clock milliseconds taken at loadAd and passed to AnalyticsTracker by onShown and
     * onLoadFailed.
     */
    public long startTime = 0L;
    public AdClickHandler<BaseAdInfo> clickHandler;
    /**
     * Set true by renderAd's task; when true, attachAdView slides the new view in instead of
     * swapping it in place.
     */
    public boolean slideEnabled;

    public BannerAdController3(Context context, AdEventReporter<BaseAdInfo> eventReporter) {
        // The application context is kept rather than the caller's context, so the controller does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.eventReporter = eventReporter;
        // Handler bound to the main looper, so posted view creation, animation and exposure checks
        // run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickHandler = new AdClickHandler<BaseAdInfo>(appContext, eventReporter);
    }

    public void loadAd(final Activity activity, final BaseAdInfo adInfo, ViewGroup container, float scale,
                       BannerAd.BannerInteractionListener interactionListener) {
        // Taken before the null check, so even a failed load records a start time.
        this.startTime = System.currentTimeMillis();
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 36),
                Base64DecryptUtils.decrypt(new byte[]{}, 167));
        this.adInfo = adInfo;
        this.interactionListener = interactionListener;
        // With no ad info the listener gets error 2001 and is cleared, and nothing is posted, so
        // no view is ever created.
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 208),
                    Base64DecryptUtils.decrypt(new byte[]{}, 187));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;
        // View construction happens in a posted task, so loadAd returns before adView exists; any
        // exception is routed through onLoadFailed, which reports error 3000.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 184),
                            HexDecryptUtils.decrypt(new byte[]{}, 40));
                    adView = new AdBannerView(appContext);
                    // The listener is registered before the ad info is set, so callbacks the view
                    // raises while taking the ad info reach this controller.
                    adView.setViewListener(BannerAdController3.this);
                    adView.setAdInfo(adInfo);
                } catch (Exception e) {
                    Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                            HexDecryptUtils.decrypt(new byte[]{}, 106), e);
                    onLoadFailed();
                }
            }
        });
    }

    public void renderAd(final BaseAdInfo adInfo) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51),
                Base64DecryptUtils.decrypt(new byte[]{}, 92));
        // container and adView are only set once loadAd has run and its posted task has finished,
        // so an earlier call is logged and ignored.
        if (container == null || adInfo == null || adView == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 245),
                    HexDecryptUtils.decrypt(new byte[]{}, 127) + (container == null) +
                            Base64DecryptUtils.decrypt(new byte[]{}, 62) + (adInfo == null) +
                            Base64DecryptUtils.decrypt(new byte[]{}, 76) + (adView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before the view is built so the later attachAdView for this view takes
                    // the sliding path.
                    BannerAdController3.this.slideEnabled = true;
                    // set adView call back when render
                    AdBannerView adView = new AdBannerView(appContext);
                    adView.setViewListener(BannerAdController3.this);
                    adView.setAdInfo(adInfo);
                    // Only the ad info field is updated here; the adView field still holds the
                    // banner that is showing, which slideIn uses as the view to slide out.
                    BannerAdController3.this.adInfo = adInfo;
                } catch (Exception e) {
                    Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 9),
                            Base64DecryptUtils.decrypt(new byte[]{}, 57), e);
                    onLoadFailed();
                }
            }
        });
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void release() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 95),
                Base64DecryptUtils.decrypt(new byte[]{}, 21));
        // Dropping the pending exposure check stops a show from being reported after release.
        if (closeTimer != null) {
            mainHandler.removeCallbacks(closeTimer);
        }
        if (container != null) {
            container.removeAllViews();
        }
        // With adView null, a later slideIn logs an error and returns.
        clickHandler.releaseReceivers();
        adView = null;
    }

    public final void notifyRenderFail(int errorCode, String msg) {
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                HexDecryptUtils.decrypt(new byte[]{}, 103) + errorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 4) + msg);
        if (interactionListener != null) {
            // The listener is cleared after the failure, so later notifications for this load are
            // not delivered.
            interactionListener.onRenderFail(errorCode, msg);
            interactionListener = null;
        }
    }

    public final void notifyClick() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 207),
                HexDecryptUtils.decrypt(new byte[]{}, 235));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void notifyDismiss() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 101),
                Base64DecryptUtils.decrypt(new byte[]{}, 91));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    public final void reportAdShow() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 176),
                Base64DecryptUtils.decrypt(new byte[]{}, 45));
        // VIEW is reported for the current ad info before the listener hears onAdShow; the
        // exposure checker created in onShown calls this.
        eventReporter.reportEvent(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * 展示滑动展示载入动画
     */
    public final void attachAdView(AdBannerView adView) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 96),
                Base64DecryptUtils.decrypt(new byte[]{}, 29));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Without sliding, the view simply replaces the container's children. With sliding, it is
        // first moved right by the smaller screen dimension so it starts off-screen, and slideIn
        // then animates it to 0.
        if (!this.slideEnabled) {
            container.removeAllViews();
            container.addView(adView, layoutParams);
        } else {
            adView.setTranslationX(DeviceUtils.getMinScreenPixels(appContext));
            container.removeAllViews();
            container.addView(adView, layoutParams);
            slideIn(adView);
        }
        // Only values outside the 0–1 range change, using the value from before any change: 1.5
        // becomes 1.0, -0.2 becomes 0.01, and 0.5 stays 0.5.
        BigDecimal bigScale = BigDecimal.valueOf(scale);
        if (bigScale.compareTo(BigDecimal.valueOf(0.0)) < 0) {
            scale = 0.01F;
        }
        if (bigScale.compareTo(BigDecimal.valueOf(1.0)) > 0) {
            scale = 1.0F;
        }
        // Scale is applied only to the banner root, not to the container or the view itself; with
        // no root nothing is scaled.
        if (adView.getBannerRoot() != null) {
            adView.getBannerRoot().setScaleX(scale);
            adView.getBannerRoot().setScaleY(scale);
        }
    }

    public BannerShownView findOverlayView(ViewGroup container) {
        // Returns the first BannerShownView child in child order, or null when there is none,
        // including for an empty container.
        for (int index = 0; index < container.getChildCount(); index++) {
            View childView = container.getChildAt(index);
            if (childView instanceof BannerShownView) {
                return (BannerShownView) childView;
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 120));
        if (closeTimer != null) {
            // Pausing removes the pending exposure check, so time in the background does not count
            // toward a show.
            mainHandler.removeCallbacks(closeTimer);
        }
    }

    @Override
    public void onResume() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                HexDecryptUtils.decrypt(new byte[]{}, 43));
        if (closeTimer != null) {
            // Removing before posting leaves a single pending instance, and the check restarts at
            // once.
            mainHandler.removeCallbacks(closeTimer);
            mainHandler.post(closeTimer);
        }
    }

    @Override
    public void onLoadFailed() {
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                HexDecryptUtils.decrypt(new byte[]{}, 245));
        // Dereferences adInfo, so it relies on loadAd having stored non-null ad info. Unlike
        // notifyRenderFail, this failure path leaves the listener set.
        AnalyticsTracker.trackAdEvent(this.adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 137),
                Base64DecryptUtils.decrypt(new byte[]{}, 97), startTime,
                Base64DecryptUtils.decrypt(new byte[]{}, 85));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE,
                    MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onBannerClick(View view, AdMonitorParams monitorParams) {
        // 判断点击区是否命中可点击的区域
        ClickAreaType clickType = ViewUtils.getClickAreaType(view);
        // Clicks outside an area the click handler accepts for this ad are dropped: no event, no
        // handling and no listener call.
        if (!clickHandler.checkClickable(adInfo, clickType)) {
            return;
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 239),
                HexDecryptUtils.decrypt(new byte[]{}, 19));
        // CLICK is reported asynchronously, then the click handler acts on the ad, then the
        // listener is told.
        eventReporter.reportAsync(AdEvent.CLICK, adInfo, monitorParams);
        clickHandler.onAdClick(adInfo, clickType);
        notifyClick();
    }

    @Override
    public void onShown(AdBannerView adView) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                HexDecryptUtils.decrypt(new byte[]{}, 247));
        AnalyticsTracker.trackAdEvent(this.adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 231),
                HexDecryptUtils.decrypt(new byte[]{}, 21), startTime, "");
        // The ad view is attached first. Any existing overlay is then removed and a new one is
        // added last, so the container holds exactly one overlay, placed above the ad view.
        if (container != null) {
            attachAdView(adView);
            // register view show callback for banner ad.
            overlayView = findOverlayView(container);
            if (overlayView != null) {
                // remove first.
                container.removeView(overlayView);
            }
            overlayView = new BannerShownView(container);
            // A new ExposureChecker is created for this container each time a view is shown; its
            // callback reports the show.
            closeTimer = new ExposureChecker(mainHandler, container, new ExposureChecker.ExposureListener() {
                @Override
                public void onAdShow() {
                    reportAdShow();
                }
            });
            overlayView.setOnShownListener(this);
            container.addView(overlayView);
        }
        // onRenderSuccess fires even when there is no container to attach to.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onClose() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 195),
                HexDecryptUtils.decrypt(new byte[]{}, 155));
        // CLOSE is reported and the listener notified (and cleared) before release tears the views
        // down.
        eventReporter.reportAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        release();
    }

    /**
     * 当前的 bannerView 向左滑出，新的 bannerView 从右向左滑入。
     *
     * @param adView target adView
     */
    public final void slideIn(final AdBannerView adView) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 56),
                HexDecryptUtils.decrypt(new byte[]{}, 213));
        // Without a current view there is nothing to slide out, so the method returns before any
        // animation.
        if (this.adView == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 185),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2));
            return;
        }
        // If the smaller screen dimension is 1080, the old view moves from its current
        // translationX to -1080 while the new one moves from 1080 to 0, in parallel.
        int width = DeviceUtils.getMinScreenPixels(appContext);
        ObjectAnimator scaleOut = ObjectAnimator.ofFloat(this.adView, HexDecryptUtils.decrypt(new byte[]{}, 67),
                this.adView.getTranslationX(), -width);
        ObjectAnimator scaleIn = ObjectAnimator.ofFloat(adView, Base64DecryptUtils.decrypt(new byte[]{}, 70),
                width, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleOut, scaleIn);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // On end the outgoing view's animations are stopped, then the field points to the
                // incoming view; a cancelled animation also switches the field, but without
                // stopping the old view's animations.
                if (BannerAdController3.this.adView != null) {
                    BannerAdController3.this.adView.stopAnimations();
                }
                BannerAdController3.this.adView = adView;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // do nothing
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                BannerAdController3.this.adView = adView;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // do nothing
            }
        });
        animatorSet.start();
    }

}
