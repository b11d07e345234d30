/*
 * Drives one banner ad slot on the main thread. loadAd stores the activity, ad info, container,
 * scale and listener, then posts creation and binding of a BannerAdView. The view calls back
 * onShown, which places the view in the container (sliding it in when renderAd replaced an earlier
 * ad), fixes its landscape width and scale, and adds a BannerShownView with an ExposureChecker
 * that reports the view event. Clicks pass through a clickability check before they are reported.
 * The close, pause, resume and release paths cancel the pending exposure check that onShown set
 * up.
 */
package app.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.banner.BannerAdView;
import adlib.ui.core.view.widget.exposure.BannerShownView;
import analytics.AdEventReporter;
import analytics.AdMonitorParams;
import ad.click.handler.AdClickHandler;
import ads.overlay.ExposureChecker;
import app.util.Logger;
import app.util.ViewUtils;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import app.device.ids.DeviceUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

public class BannerAdController2 implements BannerAdView.BannerListener, BannerShownView.OnShownListener {

    public ViewGroup adContainer;
    /**
     * The banner currently on screen. loadAd sets it, slideIn replaces it with the incoming view,
     * and release clears it, after which renderAd logs an error and does nothing.
     */
    public BannerAdView renderedView;
    public BannerShownView bannerView;
    public ExposureChecker exposureTask;
    public Handler mainHandler;
    public Activity activity;

    /**
     * Set only by renderAd. When true, layoutBanner animates the new view in instead of simply
     * swapping it.
     */
    public boolean slideEnabled;
    /**
     * Scale applied to the banner root in layoutBanner, which clamps it there before use.
     */
    public float scale;

    public Context appContext;
    public BaseAdInfo adInfo;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public AdClickHandler<BaseAdInfo> clickTracker;
    public BannerAd.BannerInteractionListener interactionListener;
    /**
     * Set by loadAd and passed to the analytics tracker on error and on show, so those events can
     * be timed from the load call.
     */
    public long startTime = 0;

    /**
     * The handler is bound to the main looper, so every runnable posted below runs on the UI
     * thread whatever thread calls loadAd or renderAd. The click handler shares the same event
     * reporter.
     */
    public BannerAdController2(Context appContext, AdEventReporter<BaseAdInfo> eventReporter) {
        this.appContext = appContext.getApplicationContext();
        this.eventReporter = eventReporter;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickTracker = new AdClickHandler<>(this.appContext, eventReporter);
    }

    @Override
    public void onError() {
        // Reports a render failure with error 3000. Unlike notifyRenderFailed, it keeps the
        // listener, so later callbacks can still reach it. It reads adInfo.getUpId, so it assumes
        // adInfo was set.
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 138),
                HexDecryptUtils.decrypt(new byte[]{}, 252), startTime, Base64DecryptUtils.decrypt(new byte[]{}, 147));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onClose() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 76));
        // The close is reported first, then the listener is told of the dismissal, then views and
        // receivers are torn down.
        eventReporter.reportAsync(AdEvent.CLOSE, adInfo, null);
        dismissAd();
        release();
    }

    /**
     * Plays two animators together: the current view goes from its present translationX to minus
     * the screen width, and the incoming view goes from plus the screen width to zero. For a
     * 1080px screen, the old view ends at -1080 and the new one ends at 0.
     */
    public final void slideIn(final BannerAdView bannerAdView) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 105));
        if (renderedView == null) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 97));
            return;
        }
        int screenWidth = DeviceUtils.getScreenWidth(appContext);
        ObjectAnimator anim = ObjectAnimator.ofFloat(renderedView, Base64DecryptUtils.decrypt(new byte[]{}, 150),
                new float[]{renderedView.getTranslationX(), -screenWidth});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(bannerAdView, Base64DecryptUtils.decrypt(new byte[]{}, 220),
                new float[]{screenWidth, 0});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim, anim2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the new view becomes current, but the outgoing view is not released.
                renderedView = bannerAdView;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On normal end, renderedView still points at the outgoing view, so it is released
                // before being replaced.
                if (renderedView != null) {
                    renderedView.release();
                }
                renderedView = bannerAdView;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * The listener is cleared after onAdDismiss, so a second call does not notify again.
     */
    public final void dismissAd() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 73));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * Removes the pending exposure check, empties the container and unregisters the click
     * receivers. Because renderedView becomes null, renderAd will then refuse until loadAd runs
     * again.
     */
    public void release() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 213));
        if (exposureTask != null) {
            mainHandler.removeCallbacks(exposureTask);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        clickTracker.releaseReceivers();
        renderedView = null;
    }

    /**
     * Returns the first direct child that is a BannerShownView, or null. Only one level is
     * searched.
     */
    public BannerShownView findBannerView(ViewGroup adContainer) {
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof BannerShownView) {
                return (BannerShownView) child;
            }
        }
        return null;
    }

    /**
     * Replaces the current ad with a new one. It needs a prior loadAd, so that the container and
     * renderedView exist. The flag is set before binding, so the onShown that follows lays the new
     * view out with a slide.
     */
    public void renderAd(final BaseAdInfo adInfo) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 187));
        if ((adContainer == null) || (adInfo == null) || (renderedView == null)) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 16) + (adContainer == null)
                    + HexDecryptUtils.decrypt(new byte[]{}, 184) + (adInfo == null)
                    + Base64DecryptUtils.decrypt(new byte[]{}, 67) + (renderedView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    slideEnabled = true;
                    BannerAdView bannerAdView1 = new BannerAdView(appContext);
                    bannerAdView1.setViewListener(BannerAdController2.this);
                    bannerAdView1.bind(activity, adInfo);
                    // adInfo is switched only after bind succeeds. If bind throws, click and event
                    // reports keep using the previous ad.
                    BannerAdController2.this.adInfo = adInfo;
                } catch (Exception e) {
                    Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 232), e);
                    onError();
                }
            }
        });
    }

    public final void notifyClick() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 234));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void layoutBanner(BannerAdView bannerAdView) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 37));
        // The view fills the container and is centred horizontally. Both branches clear the
        // container first, so it holds one banner before the exposure view is added.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (!slideEnabled) {
            adContainer.removeAllViews();
            adContainer.addView(bannerAdView, params);
        } else {
            int screenWidth = DeviceUtils.getScreenWidth(appContext);
            // The new view starts one screen width to the right, matching the starting value
            // slideIn animates from, so it does not flash in place before the animation.
            bannerAdView.setTranslationX(screenWidth);
            adContainer.removeAllViews();
            adContainer.addView(bannerAdView, params);
            slideIn(bannerAdView);
        }
        fitDownloadButton(bannerAdView);
        // Keep the banner scale within (0, 1]
        BigDecimal decimal = BigDecimal.valueOf(scale);
        BigDecimal bigDecimal0 = BigDecimal.valueOf(0);
        BigDecimal bigDecimal1 = BigDecimal.valueOf(1);
        // Worked values: 1.5 becomes 1, -0.2 becomes 0.01, and 0.8 is left as it is.
        if (decimal.compareTo(bigDecimal0) < 0) {
            scale = 0.01f;
        }
        if (decimal.compareTo(bigDecimal1) > 0) {
            scale = 1f;
        }
        // Scaling applies to the banner root, not the whole view, so the container's layout size
        // is unchanged.
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(scale);
            bannerAdView.getBannerRoot().setScaleY(scale);
        }
    }

    @Override
    public void onBannerClick(View clickView, AdMonitorParams adMonitorParams) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(clickView);
        // Clicks rejected by the click handler for this ad and area are dropped silently, with no
        // report and no listener call.
        if (!clickTracker.checkClickable(adInfo, clickAreaType)) {
            return;
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 159));
        // The click is reported asynchronously before the click handler acts and before the
        // listener hears of it.
        eventReporter.reportAsync(AdEvent.CLICK, adInfo, adMonitorParams);
        clickTracker.onAdClick(adInfo, clickAreaType);
        notifyClick();
    }

    public void loadAd(final Activity activity, final BaseAdInfo adInfo, ViewGroup adContainer, float scale,
                       BannerAd.BannerInteractionListener listener) {
        startTime = System.currentTimeMillis();
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 185));
        this.adInfo = adInfo;
        this.activity = activity;
        interactionListener = listener;
        // On null ad info the failure is reported and the method returns before scale and
        // container are stored, so later calls find the container unset.
        if (adInfo == null) {
            notifyRenderFailed(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return;
        }
        // The ad info is tied to the launching activity before binding. The activity is also kept
        // for fitDownloadButton's resources and screen width.
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.adContainer = adContainer;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 201));
                    // Creation and binding run on the main thread. Any exception there goes to
                    // onError, which reports a 3000 render failure.
                    renderedView = new BannerAdView(appContext);
                    renderedView.setViewListener(BannerAdController2.this);
                    renderedView.bind(activity, adInfo);
                } catch (Exception e) {
                    Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 223), e);
                    onError();
                }
            }
        });
    }

    public final void reportShown() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        // Called through the ExposureChecker listener that onShown installs. It reports the view
        // event synchronously, unlike the asynchronous click and close reports.
        eventReporter.reportEvent(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public final void fitDownloadButton(final BannerAdView bannerAdView) {
        // Applies only in landscape and to templates other than TEMPLATE_1. The view is hidden
        // until the posted runnable has resized it, which avoids showing it at the wrong width.
        if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerAdView.setVisibility(View.INVISIBLE);
            bannerAdView.post(new Runnable() {
                @Override
                public void run() {
                    // Width bounds relative to a 2340px reference screen
                    final int MAX_WIDTH = DeviceUtils.getScreenWidth(activity) * 1560 / 2340;
                    final int MIN_WIDTH = DeviceUtils.getScreenWidth(activity) * 1080 / 2340;
                    TextView downloadView = bannerAdView.getDownLoadView();
                    if (downloadView != null) {
                        RelativeLayout.LayoutParams
                                params = (RelativeLayout.LayoutParams) downloadView.getLayoutParams();
                        // The left margin grows linearly from the 7.3dp pixel value at MIN_WIDTH
                        // up to the 5.1dp value plus the 7.3dp value at MAX_WIDTH. With screen
                        // width 2340 and banner width 1320, the fraction is 240/480, giving half
                        // of the 5.1dp pixel value after integer division, plus the 7.3dp value.
                        params.leftMargin = DeviceUtils.dpToPx(bannerAdView.getContext(), (float) 5.1)
                                * (bannerAdView.getWidth() - MIN_WIDTH) / (MAX_WIDTH - MIN_WIDTH)
                                + DeviceUtils
                                .dpToPx(bannerAdView.getContext(), (float) 7.3);
                        params.rightMargin = DeviceUtils.dpToPx(bannerAdView.getContext(), (float) 10.9);
                        downloadView.setLayoutParams(params);
                    }
                    ViewGroup.LayoutParams params = bannerAdView.getLayoutParams();
                    // Widths within the bounds keep their current layout value. A 1700px banner on
                    // a 2340px screen is cut to 1560, and a 900px one is widened to 1080.
                    if (bannerAdView.getWidth() > MAX_WIDTH) {
                        params.width = MAX_WIDTH;
                    } else if (bannerAdView.getWidth() < MIN_WIDTH) {
                        params.width = MIN_WIDTH;
                    }
                    bannerAdView.setLayoutParams(params);
                    bannerAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Like dismissAd, the listener is cleared after notifying, so the failure reaches it once.
     */
    public final void notifyRenderFailed(int error, String msg) {
        String content = Base64DecryptUtils.decrypt(new byte[]{}, 26) + error + Base64DecryptUtils.decrypt(new byte[]{}, 182) + msg;
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 200), content);
        if (interactionListener != null) {
            interactionListener.onRenderFail(error, msg);
            interactionListener = null;
        }
    }

    @Override
    public void onShown(BannerAdView adView) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 3));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 231),
                HexDecryptUtils.decrypt(new byte[]{}, 41), startTime, "");
        // Without a container, only the analytics event and onRenderSuccess happen, with no layout
        // and no exposure tracking.
        if (adContainer != null) {
            layoutBanner(adView);
            BannerShownView target = findBannerView(adContainer);
            bannerView = target;
            // Any earlier exposure view is removed before a new one is added, so the container
            // holds at most one BannerShownView.
            if (target != null) {
                adContainer.removeView(target);
            }
            BannerShownView container = new BannerShownView(adContainer);
            bannerView = container;
            // The checker runs on the main handler against the container. Its listener calls
            // reportShown, and the pause/resume callbacks below start and stop it.
            exposureTask = new ExposureChecker(mainHandler, adContainer, new ExposureChecker.ExposureListener() {
                @Override
                public void onAdShow() {
                    reportShown();
                }
            });
            // Registering this controller as the shown listener routes the exposure view's pause
            // and resume to onPause and onResume.
            bannerView.setOnShownListener(this);
            adContainer.addView(bannerView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onPause() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        // Removing the posted checker stops exposure checks while paused. The task object is kept,
        // so resume can post it again.
        if (exposureTask != null) {
            mainHandler.removeCallbacks(exposureTask);
        }
    }

    @Override
    public void onResume() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 10));
        if (exposureTask != null) {
            // Removing before posting keeps at most one copy of the checker queued, even when
            // resume arrives more than once.
            mainHandler.removeCallbacks(exposureTask);
            mainHandler.post(exposureTask);
        }
    }
}
