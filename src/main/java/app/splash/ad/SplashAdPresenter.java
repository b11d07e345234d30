/*
 * Shows a splash ad inside a container supplied by the caller and runs it until it is dismissed.
 * showAd checks the ad info and container and records the start time and template. It then
 * inflates the template layout on the main thread, fills whichever optional views that layout
 * contains, wires click listeners, starts a countdown that refreshes each second, fades the
 * container in and reports the view and the show. The timeout task, a countdown tap and an
 * accepted ad click all end in dismiss, which fades the container out, clears it and notifies the
 * listener. The pending timeout, the repeating timer and the container are shared state, and
 * destroy releases them at once.
 */
package app.splash.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import analytics.AdEventReporter;
import app.popup.animation.BounceAnimation;
import ad.click.handler.AdClickHandler;
import scheduler.AdInfoStore;
import scheduler.MainThreadTimer;
import scheduler.TopActivityTracker;
import app.util.ActivityUtils;
import app.util.AppContext;
import app.util.Logger;
import app.util.ResourceUtils;
import app.util.ThreadUtils;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import app.task.base.NamedTask;

public class SplashAdPresenter {
    /**
     * Five times TimeUtils.SECOND_MILLIS. scheduleTimeout waits this long before timeoutTask
     * dismisses the ad.
     */
    public static final int displayDuration = TimeUtils.SECOND_MILLIS * 5;
    /**
     * A quarter of TimeUtils.SECOND_MILLIS, used for both the fade-in and the fade-out. With a
     * 1000 ms second this is 250 ms.
     */
    public static final int fadeDuration = TimeUtils.SECOND_MILLIS / 4;

    public SplashAd.SplashAdListener listener;
    public BaseAdInfo adInfo;
    public ViewGroup container;
    /**
     * Seconds shown in the skip view. The repeating timer lowers it by one per tick and raises any
     * value at or below zero back to 0 before display.
     */
    public int countDown = 5;
    /**
     * Refreshes the countdown. It is cancelled when the fade-out ends and in destroy.
     */
    public MainThreadTimer timer = new MainThreadTimer();
    public EventRecordRelativeLayout layout;
    public SplashAdTemplateType templateType;
    /**
     * Milliseconds at which showAd accepted the ad, passed to analytics by reportShow and
     * handleLoadError. It stays 0 if showAd rejected its input.
     */
    public long startTime;
    public AdEventReporter<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickHandler;
    /**
     * Created lazily by trackExposure and reused on later calls.
     */
    public BounceAnimation exposureTracker;

    // Dismisses the splash once the display time has passed.
    public Runnable timeoutTask = new NamedTask(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 22)) {
        @Override
        public void execute() throws Exception {
            // Runs displayDuration after fadeInView posts it, unless cancelTimeout has removed it
            // first.
            dismiss();
        }
    };

    /**
     * Builds the event reporter and a click handler that shares it, so both exist before showAd or
     * any click.
     */
    public SplashAdPresenter() {
        Context context = AppContext.getAppContext();
        eventTracker = new AdEventReporter<>(context, HexDecryptUtils.decrypt(new byte[]{}, 252));
        clickHandler = new AdClickHandler<>(context, eventTracker);
    }

    /**
     * Each call returns a new listener, and all of them share clickHandler and read adInfo at
     * click time. A click reports CLICK, hands the ad to the click handler, then notifies the
     * listener and dismisses through handleClick.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAreaType ative = ViewUtils.getClickAreaType(view);
                // A click in an area the handler rejects is dropped: nothing is reported and the
                // ad stays up.
                if (!clickHandler.checkClickable(adInfo, ative)) {
                    return;
                }
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 151));
                // The CLICK report reads layout.getViewEventInfo(), so it relies on the layout
                // inflated before these listeners were bound.
                reportEvent(AdEvent.CLICK);
                clickHandler.onAdClick(adInfo, ative);
                handleClick();
            }
        };
    }

    public void showAd(BaseAdInfo info, ViewGroup container, SplashAd.SplashAdListener listener) {
        // The listener is stored before validation so that handleLoadError can still report
        // rejected input to it.
        this.listener = listener;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 191));
        // For null input the error is ERROR_3001, and neither startTime nor the template is set.
        if (info == null || container == null) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 235), new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 105)).append(info == null).append(HexDecryptUtils.decrypt(new byte[]{}, 167)).append(container == null).toString());
            handleLoadError(MimoAdError.ERROR_3001);
            return;
        }
        String localPath = info.getImgLocalPath();
        // Without a local image path the result is ERROR_3000 and nothing is added to the
        // container.
        if (TextUtils.isEmpty(localPath)) {
            handleLoadError(MimoAdError.ERROR_3000);
            return;
        }
        this.startTime = System.currentTimeMillis();
        // The template, and with it the layout id, is chosen from the activity that hosts the
        // container.
        this.templateType = SplashAdTemplateType.typeOf(ActivityUtils.findActivity(container));
        this.container = container;
        this.adInfo = info;
        this.adInfo.setLaunchActivity(TopActivityTracker.getInstance().getTopActivity());
        // All fields are set before posting, so the runnable reads the values from this call.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A template may omit any of the views looked up below, so each one is
                    // null-checked before use.
                    layout = (EventRecordRelativeLayout) ViewUtils.inflateLayout(SplashAdPresenter.this.container.getContext(), templateType.getLayoutId());
                    SplashAdPresenter.this.container.addView(layout);

                    ImageView imageView = (ImageView) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{-84, -59, -88, -57, -104, -21, -101, -9, -106, -27, -115, -46, -80, -47, -78, -39, -66, -52, -93, -42, -72, -36}, 193)), ClickAreaType.TYPE_PICTURE);
                    TextView adMark = (TextView) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 26)), ClickAreaType.TYPE_ADMARK);
                    TextView brand = (TextView) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 219)), ClickAreaType.TYPE_BRAND);
                    TextView summary = (TextView) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 91)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup other = (ViewGroup) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 118)), ClickAreaType.TYPE_OTHER);
                    TextView btnDown = (TextView) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(Base64DecryptUtils.decrypt(new byte[]{}, 13)), ClickAreaType.TYPE_BUTTON);

                    // Unlike the others, this view is looked up without a ClickAreaType and gets
                    // no ad click listener.
                    MimoTemplateFiveElementsView fiveElements = (MimoTemplateFiveElementsView) ViewUtils.findView(layout, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 212)));
                    SplashSkipCountDownView countDownView = (SplashSkipCountDownView) ViewUtils.findTypedView(layout, ResourceUtils.resolveIdF(HexDecryptUtils.decrypt(new byte[]{}, 26)), ClickAreaType.TYPE_COUNTDOWN);

                    if (imageView != null) {
                        Glide.with(SplashAdPresenter.this.container.getContext()).load(localPath).into(imageView);
                    }

                    if (adMark != null) {
                        adMark.setText(adInfo.getAdMarkSpannable());
                    }

                    if (brand != null) {
                        brand.setText(adInfo.getTemplateAppName());
                    }

                    if (summary != null) {
                        summary.setText(adInfo.getSummary());
                    }

                    if (btnDown != null) {
                        btnDown.setText(adInfo.getButtonName());
                        // The bounce runs only when the template has an action button.
                        trackExposure(btnDown);
                    }

                    if (countDownView != null) {
                        // The first value shown is the initial 5.
                        countDownView.setCountDown(String.valueOf(countDown));
                    }

                    if (fiveElements != null) {
                        // Color.parseColor throws on an unparseable string, and that lands in the
                        // catch below as ERROR_3001.
                        fiveElements.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 201)));
                        fiveElements.a(null, adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, true);

                        // Shown only when adInfo.isUseAppElements() is true.
                        fiveElements.setVisibility(!adInfo.isUseAppElements() ? View.GONE : View.VISIBLE);
                        // Both item callbacks only open the URL in WebViewActivity. They neither
                        // report a click nor dismiss the splash.
                        fiveElements.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebView(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebView(url);
                            }
                        });
                    }

                    // bindClickListener skips views the template lacks.
                    bindClickListener(imageView, createClickListener());
                    bindClickListener(adMark, createClickListener());
                    bindClickListener(brand, createClickListener());
                    bindClickListener(summary, createClickListener());
                    bindClickListener(other, createClickListener());
                    bindClickListener(btnDown, createClickListener());
                    // The countdown view acts as a skip button: it reports CLOSE and dismisses
                    // without calling onAdClick.
                    bindClickListener(countDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportEvent(AdEvent.CLOSE);
                            dismiss();
                        }
                    });

                    // The first run is at 1000 ms, then one every 1000 ms. Starting from 5, the
                    // tick at 1000 ms shows 5 and leaves 4, and the tick at 2000 ms shows 4 and
                    // leaves 3. Once the count is spent, each tick shows 0 and leaves -1.
                    timer.scheduleRepeating(1000, 1000, new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            if (countDownView != null) {
                                countDownView.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });

                    // fadeInView also schedules the timeout, so the display period counts from
                    // here rather than from showAd.
                    fadeInView(SplashAdPresenter.this.container);

                    // VIEW and the show are reported only if every earlier step succeeded. An
                    // exception skips both.
                    reportEvent(AdEvent.VIEW);
                    reportShow();

                } catch (Exception e) {
                    Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 21), e);
                    // A render failure reaches the listener twice, through onAdLoadFailed and then
                    // onAdRenderFailed.
                    handleLoadError(MimoAdError.ERROR_3001);
                    if (SplashAdPresenter.this.listener != null) {
                        SplashAdPresenter.this.listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * Tolerates a null view, which occurs when the template lacks that view.
     */
    public final void bindClickListener(final View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * The view passed in is animated, while the visibility change and the timeout act on the
     * container field. showAd passes the container itself.
     */
    public final void fadeInView(View view) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 232));

        scheduleTimeout();
        container.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0,  1);
        alphaAnimation.setDuration(fadeDuration);
        view.startAnimation(alphaAnimation);
    }

    public final void handleClick() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 18));
        if (listener != null) {
            listener.onAdClick();
        }
        dismiss();
    }

    public final void fadeOutAndRemove() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 48));
        // Removing the pending timeout stops timeoutTask from dismissing a second time after a
        // skip or a click has already dismissed.
        cancelTimeout();

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(fadeDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are removed only when the animation ends so that the fade stays visible.
                // The countdown timer stops at that point too.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                timer.cancelTask();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        container.startAnimation(animation);
    }

    /**
     * Reached from the timeout, the skip view and accepted clicks.
     */
    public final void dismiss() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 179));
        fadeOutAndRemove();
        if (listener != null) {
            // The listener hears onAdDismissed right away, before the fade-out has finished.
            listener.onAdDismissed();
        }
    }

    /**
     * A null button is ignored. A bounce still running is cancelled before the same instance
     * restarts on the given view.
     */
    public final void trackExposure(View button) {
        if (button == null) {
            return;
        }
        if (exposureTracker != null && exposureTracker.isRunning()) {
            exposureTracker.cancel();
        }
        if (exposureTracker == null) {
            exposureTracker = new BounceAnimation(false);
        }
        exposureTracker.animateView(button);
        exposureTracker.start();
    }

    /**
     * Returns quietly for an empty URL, a missing container, or an activity that is absent or gone
     * according to ActivityUtils.isActivityGone. Exceptions are logged, not thrown.
     */
    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (container == null) {
                return;
            }
            Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isActivityGone(activity)) {
                return;
            }
            // The full ad info goes into AdInfoStore under its id, and the intent carries only
            // that id alongside the URL.
            AdInfoStore.put(adInfo.getId(), adInfo);
            // start open webview activity
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The activity is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 116), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 132), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 237));
            activity.startActivity(intent);
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{-15, -127, -19, -116, -1, -105, -42, -78, -25, -82, -19, -126, -20, -104, -22, -123, -23, -123, -32, -110}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 180));
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 133), e);
        }
    }

    public final void handleLoadError(MimoAdError error) {
        // The message joins the error code and the error text.
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 62) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 145) + error.ERROR_MSG;
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 49), msg);
        // Analytics is skipped when no ad info has been stored yet, as when the first showAd call
        // received null input.
        if (adInfo != null) {
            AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 108), startTime, Base64DecryptUtils.decrypt(new byte[]{}, 130));
        }

        if (listener != null) {
            // The listener receives the same code and text as the log message.
            listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Dereferences adInfo without a check. showAd calls this only after a successful render.
     */
    public final void reportShow() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 43));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 84), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * CLICK is sent asynchronously with the layout's recorded event info, so it needs a non-null
     * layout. Every other event is reported with the ad info alone.
     */
    public final void reportEvent(AdEvent event) {
        Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 57), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 86), event.name(), HexDecryptUtils.decrypt(new byte[]{}, 10), event.value()});
        if (event == AdEvent.CLICK) {
            eventTracker.reportAsync(event, adInfo, layout.getViewEventInfo());
        } else {
            eventTracker.reportEvent(event, adInfo);
        }
    }

    public final void scheduleTimeout() {
        // The same Runnable instance is posted every time, so cancelTimeout's removeCallbacks
        // matches what was queued.
        AppContext.getMainHandler().postDelayed(timeoutTask, displayDuration);
    }

    public final void cancelTimeout() {
        AppContext.getMainHandler().removeCallbacks(timeoutTask);
    }

    /**
     * Tears down at once without a fade. It releases the click handler's receivers, empties the
     * container, drops the pending timeout and stops the timer, and it calls no listener method.
     */
    public void destroy() {
        if (clickHandler != null) {
            clickHandler.releaseReceivers();
        }

        if (container != null) {
            container.removeAllViews();
        }

        cancelTimeout();
        timer.cancelTask();
    }
}
