/*
 * Builds and drives one feed ad. showAd stores the activity, container, ad data and listener,
 * hooks the activity lifecycle for video ads, and posts an ExposureChecker to the main thread;
 * that checker leads to reportShow. renderAd inflates the ad view through initVideoView, whose
 * listener routes clicks and close requests back into this controller. Events reach the listener,
 * AdEventReporter and AnalyticsTracker, and close or the tracked activity's destruction ends in
 * release, which clears pending work and callbacks.
 */
package ad.feed.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import scheduler.TopActivityTracker;
import app.util.Logger;
import app.util.ViewUtils;
import app.util.AppContext;
import app.util.ResourceUtils;
import analytics.AdEventReporter;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import ad.click.handler.AdClickHandler;
import ads.overlay.ExposureChecker;

public class FeedAdController {
    public Activity activity;
    public Handler mainHandler;
    public View adView;
    public FeedVideoView videoView;
    public BaseAdInfo adInfo;
    public FeedAd.FeedInteractionListener interactionListener;
    public ViewGroup container;
    public boolean registered = false;
    public boolean videoMuted = true;
    public ExposureChecker renderTask;
    public EventRecordFrameLayout eventRecordLayout;

    public AdEventReporter<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickTracker;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    {
        Context context = AppContext.getAppContext();
        eventTracker = new AdEventReporter<BaseAdInfo>(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 39));
        clickTracker = new AdClickHandler<BaseAdInfo>(context, eventTracker);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void reportEvent(AdEvent event) {
        Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{},
                26), new Object[]{});
        // A click report carries the view event data from eventRecordLayout, so initVideoView must
        // have run before a CLICK is reported; every other event sends only the event and adInfo.
        if (event == AdEvent.CLICK) {
            eventTracker.reportAsync(event, adInfo, eventRecordLayout.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }

    public void unregisterLifecycle() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{},
                    80),
                    Base64DecryptUtils.decrypt(new byte[]{},
                    123));
        } else {
            // Setting the field to null lets a later registerLifecycle build and register a fresh
            // callback object instead of reusing the removed one.
            if (lifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleCallbacks = null;
            }
        }
    }

    // Follows the host activity: pauses/resumes the video and releases on destruction.
    public final void registerLifecycle() {
        // The registered flag makes repeat calls a no-op, so the callbacks are not added to the
        // application twice.
        if (registered) {
            return;
        }

        // Only non-video ads return here; a null adInfo still goes on to register.
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }
        registered = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{},
                    139), Base64DecryptUtils.decrypt(new byte[]{},
                    193));
            return;
        }

        // Activities are matched by canonical class name, not by instance, so a different instance
        // of the same activity class also triggers these callbacks. activity must be non-null
        // here.
        final String activityName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd()) {
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.l();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd()) {
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.i();
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying any activity of the tracked class releases the controller, which
                    // also unregisters this callback.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        release();
                    }
                }
            };
        }

        // Callbacks are registered on the Application, so they see every activity until
        // unregisterLifecycle removes them.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Called from the ExposureChecker listener set up in showAd; the host listener is told first,
     * then an analytics record is sent with the current time in milliseconds.
     */
    public final void reportShow() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},
                248), HexDecryptUtils.decrypt(new byte[]{},
                21));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }

        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 78),
                HexDecryptUtils.decrypt(new byte[]{},
                        56), System.currentTimeMillis(), "");
    }

    /**
     * Each step is guarded, so release can run more than once, for example from close and then
     * again from onActivityDestroyed.
     */
    public void release() {
        if (clickTracker != null) {
            clickTracker.releaseReceivers();
        }
        if (renderTask != null) {
            // Drops any still-pending exposure check so reportShow cannot fire after release.
            mainHandler.removeCallbacks(renderTask);
        }
        unregisterLifecycle();
        activity = null;
    }

    public View renderAd(BaseAdInfo baseAdInfo) {
        // A null ad fails at once, reports a render failure to the listener and returns null
        // without touching adView.
        if (baseAdInfo == null) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{},
                    134), HexDecryptUtils.decrypt(new byte[]{},
                    178));
            reportRenderFail();
            return null;
        }
        try {
            adInfo = baseAdInfo;
            // The ad records the activity on top at render time, which may differ from the
            // activity later passed to showAd.
            adInfo.setLaunchActivity(TopActivityTracker.getInstance().getTopActivity());

            initVideoView();
            // The VIEW event is sent only after initVideoView succeeds; any exception on the way
            // skips it and reports a render failure instead.
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{},
                    123), HexDecryptUtils.decrypt(new byte[]{}, 77), e);
            reportRenderFail();
        }
        // After an exception this returns whatever adView already holds: a view inflated before
        // the failure, a view from an earlier call, or null.
        return adView;
    }

    public void showAd(Activity activity, ViewGroup container, BaseAdInfo baseAdInfo, FeedAd.FeedInteractionListener listener) {
        Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{},
                9), Base64DecryptUtils.decrypt(new byte[]{},
                76), (baseAdInfo == null ? "" : baseAdInfo.getUpId()));
        // The fields are set before registerLifecycle because it reads adInfo and activity.
        this.adInfo = baseAdInfo;
        this.activity = activity;
        this.container = container;
        this.interactionListener = listener;
        registerLifecycle();

        // Each call builds a new checker bound to the given container; only the latest one is kept
        // in renderTask for release to cancel.
        renderTask = new ExposureChecker(mainHandler, container, new ExposureChecker.ExposureListener() {
            @Override
            public void onAdShow() {
                reportShow();
            }
        });
        // Removing first means this instance is never queued twice before it is posted.
        mainHandler.removeCallbacks(renderTask);
        mainHandler.post(renderTask);
    }

    public final void close() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                43), HexDecryptUtils.decrypt(new byte[]{},
                238));
        // The listener is told before the container is cleared and before the CLOSE event and
        // release run.
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }

        if (container != null) {
            container.removeAllViews();
        }
        // The CLOSE event is reported before release, which does not clear adInfo, so the report
        // still has the ad data.
        reportEvent(AdEvent.CLOSE);
        release();
    }

    public final void reportRenderFail() {
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{},
                55), HexDecryptUtils.decrypt(new byte[]{},
                31));
        if (interactionListener != null) {
            // Every render failure is reported with the same ERROR_3001 code and message.
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    public void setVideoMute(boolean mute) {
        if (videoView != null) {
            videoView.setVideoMute(mute);
        }
        // The flag is stored even when no video view exists yet, so initVideoView applies it when
        // it creates the view.
        this.videoMuted = mute;
    }

    public final void initVideoView() {
        // The layout and view ids are looked up by name at runtime; a missing id or a view of
        // another type fails here or at the casts, and renderAd catches that as a render failure.
        adView = ViewUtils.inflate(AppContext.getAppContext(),
                ResourceUtils.getLayoutId(HexDecryptUtils.decrypt(new byte[]{},
                        193)));
        eventRecordLayout = (EventRecordFrameLayout) ViewUtils.findView(adView, ResourceUtils.getId(Base64DecryptUtils.decrypt(new byte[]{},
                186)));

        videoView = (FeedVideoView) ViewUtils.findView(adView, ResourceUtils.getId(Base64DecryptUtils.decrypt(new byte[]{},
                130)));

        // The stored mute flag is applied before the ad data is handed to the view.
        videoView.setVideoMute(videoMuted);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {

            // This callback closes the whole ad through close, which also releases the controller.
            @Override
            public void a() {
                close();
            }

            @Override
            public void a(View view) {
                ClickAreaType type = ViewUtils.getClickAreaType(view);
                // A click in an area the click handler rejects is dropped, so no click event is
                // reported and the listener hears nothing.
                if (!clickTracker.checkClickable(adInfo, type)) {
                    return;
                }
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                        27), Base64DecryptUtils.decrypt(new byte[]{},
                        65));
                // The click handler acts on the click first, then the CLICK event is reported with
                // the view event data, and the host listener is told last.
                clickTracker.onAdClick(adInfo, type);
                reportEvent(AdEvent.CLICK);

                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }
        });
    }
}
