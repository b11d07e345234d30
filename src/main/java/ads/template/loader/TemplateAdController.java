/*
 * Renders an HTML-template ad into a container the caller supplies, and passes the template view's
 * user actions on to click handling, event reporting and the caller's listener. renderAd stores
 * the ad, container and listener in fields. On the main thread it then builds a WebTemplateView,
 * checks that the ad has a template, loads it, attaches the view and reports a show. The view
 * calls back through the ViewActionCallback that createViewCallback builds: dismiss removes the
 * view, a click is gated by the click handler before it is reported, and privacy or permission
 * links open a web page activity. renderAd must run before any callback or destroy can act on
 * those fields.
 */
package ads.template.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.template.web.WebTemplateView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.click.handler.AdClickHandler;
import analytics.AdEventReporter;
import app.sdk.core.util.common.analytics.AnalyticsTracker;
import app.util.ActivityUtils;
import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadUtils;
import scheduler.AdInfoStore;
import scheduler.TopActivityTracker;

public class TemplateAdController {
    private WebTemplateView templateView;
    private ViewGroup container;
    private BaseAdInfo adInfo;
    private AdEventReporter<BaseAdInfo> reporter;
    private AdClickHandler<BaseAdInfo> actionHandler;
    private TemplateAd.TemplateAdInteractionListener listener;
    /**
     * Wall-clock milliseconds taken at the start of renderAd, and passed to both analytics calls
     * so that their events are stamped from the start of rendering.
     */
    private long startTime;

    public TemplateAdController() {
        Context context = AppContext.getAppContext();
        // One reporter is built per controller and handed to the click handler, so clicks and
        // impressions go through the same reporter.
        reporter = new AdEventReporter<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 186));
        actionHandler = new AdClickHandler<>(context, reporter);
    }

    /**
     * Opens url in WebViewActivity, started from the activity that owns the container. It returns
     * without action on an empty url, a null container, or an activity that is missing or gone,
     * and it logs any exception instead of throwing it.
     */
    private void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (null == container) {
                return;
            }

            Activity activity = ActivityUtils.findActivity(container);

            if (null == activity || ActivityUtils.isActivityGone(activity)) {
                return;
            }

            // The ad is stored in AdInfoStore under its id, and only that id goes into the intent,
            // so the opened activity has to look the ad up by id.
            AdInfoStore.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 135), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 120), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 209),
                    Base64DecryptUtils.decrypt(new byte[]{}, 188));
            activity.startActivity(intent);
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 6));
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    HexDecryptUtils.decrypt(new byte[]{}, 29), e);
        }
    }

    /**
     * Logs the error code and message, sends an analytics event stamped with startTime, then
     * passes the same code and message to onAdRenderFailed if a listener is set.
     */
    private void reportRenderError(MimoAdError error) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 6) + error.ERROR_CODE
                + HexDecryptUtils.decrypt(new byte[]{}, 57) + error.ERROR_MSG;
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 36), msg);

        String appId = adInfo.getUpId();
        AnalyticsTracker.trackAdEvent(appId, adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 72),
                Base64DecryptUtils.decrypt(new byte[]{}, 195), startTime,
                Base64DecryptUtils.decrypt(new byte[]{}, 187));

        if (null != listener) {
            listener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    private ViewActionCallback createViewCallback() {
        return new ViewActionCallback() {
            @Override
            public void onDismiss() {
                // Removing the view, clearing templateView and reporting CLOSE are posted to the
                // main thread, but the listener below is called at once on the current thread, so
                // onAdDismissed can run before the view is removed.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(templateView);
                        templateView = null;
                        trackEvent(AdEvent.CLOSE);
                    }
                });
                if ((null != listener)) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String areaType) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(areaType);
                // If the handler rejects this click area, nothing is reported and the listener is
                // not called.
                if (!actionHandler.checkClickable(adInfo, clickAreaType)) {
                    return;
                }
                actionHandler.onAdClick(adInfo, clickAreaType);
                // CLICK is reported after the handler has acted, and it needs templateView to be
                // set, because trackEvent reads the view's event info for clicks.
                trackEvent(AdEvent.CLICK);
                if (null != listener) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Releases the click handler's receivers and empties the container; the stored ad, listener
     * and view fields are left unchanged.
     */
    public void destroy() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 245));
        if (null != actionHandler) {
            actionHandler.releaseReceivers();
        }

        if (null != container) {
            container.removeAllViews();
        }
    }

    private void trackEvent(AdEvent adEvent) {
        if (null == reporter) return;
        // A CLICK goes through reportAsync together with the event info from templateView; every
        // other event goes through reportEvent with only the ad.
        if (AdEvent.CLICK == adEvent) {
            reporter.reportAsync(adEvent, adInfo, templateView.getViewEventInfo());
        } else {
            reporter.reportEvent(adEvent, adInfo);
        }
    }

    /**
     * Called right after the view is attached, not when the page finishes loading. It reports
     * VIEW, sends analytics with startTime and an empty final argument, then calls onAdShow.
     */
    private void reportShow() {
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 173),
                HexDecryptUtils.decrypt(new byte[]{}, 53));
        trackEvent(AdEvent.VIEW);

        String appId = adInfo.getUpId();
        AnalyticsTracker.trackAdEvent(appId, adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 72),
                Base64DecryptUtils.decrypt(new byte[]{}, 61), startTime, "");

        if (null != listener) {
            listener.onAdShow();
        }
    }

    public void renderAd(final BaseAdInfo adInfo, final ViewGroup container,
                         final TemplateAd.TemplateAdInteractionListener listener) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                HexDecryptUtils.decrypt(new byte[]{}, 17));
        startTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        // Records the tracker's current top activity on the ad before rendering, and only when an
        // ad was given.
        if (adInfo != null) adInfo.setLaunchActivity(TopActivityTracker.getInstance().getTopActivity());
        this.listener = listener;
        // Creating and attaching views runs on the main thread. The fields are assigned beforehand
        // on the calling thread, so both this task and later callbacks read them.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The container is cleared and a new view is created before the ad is checked,
                    // so a failed render leaves the container empty.
                    TemplateAdController.this.container.removeAllViews();
                    templateView = new WebTemplateView(AppContext.getAppContext());

                    // A null ad and an ad with an empty template both report ERROR_3008 and stop
                    // before anything is attached.
                    if (null == adInfo) {
                        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 9),
                                Base64DecryptUtils.decrypt(new byte[]{}, 147));
                        reportRenderError(MimoAdError.ERROR_3008);
                        return;
                    }

                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 92),
                                HexDecryptUtils.decrypt(new byte[]{}, 162));
                        reportRenderError(MimoAdError.ERROR_3008);
                        return;
                    }

                    // The callback is set before the template loads and before the view joins the
                    // container.
                    templateView.setTemplateUIControllerAdListener(createViewCallback());
                    templateView.loadTemplate(adInfo.getH5Template());
                    TemplateAdController.this.container.addView(templateView);
                    reportShow();
                } catch (Exception e) {
                    Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 226),
                            Base64DecryptUtils.decrypt(new byte[]{}, 128), e);
                    if (null != TemplateAdController.this.listener) {
                        TemplateAdController.this.listener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE,
                                MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Callbacks raised by the template view.
     */
    public interface ViewActionCallback {
        void onDismiss();

        /**
         * The view passes the area as a raw string, which onClick maps through
         * ClickAreaType.typeOf before checking whether the click is allowed.
         */
        void onClick(String clickAreaType);

        void onPrivacy();

        void onPermission();
    }
}
