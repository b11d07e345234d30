/*
 * Tracks one loaded native ad through display and click. The constructor builds an event reporter
 * and a click handler on the application context, plus a handler bound to the main looper.
 * bindView stores the view and interaction listener, attaches a click listener, and posts an
 * ExposureChecker to the main thread. When that checker reports the view as shown, the holder
 * stamps the record with the launch activity, reports a VIEW event and calls onAdShow. A click
 * reports CLICK, passes the record to the click handler, then calls onAdClick. destroy releases
 * the click receivers and removes the posted checker.
 */
package app.ad.nativead.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import analytics.AdEventReporter;
import ad.click.handler.AdClickHandler;
import ads.overlay.ExposureChecker;
import ad.manager.core.AdItem;
import app.util.AdLog;
import app.util.AppContext;

public class NativeAdHolder {
    /**
     * Record sent with every reported event and passed to the click handler; the loader sets it
     * before onAdLoadSuccess, and events reported before that carry null.
     */
    public BaseAdInfo adInfo;

    public View view;

    public AdEventReporter<BaseAdInfo> eventReporter;
    public AdClickHandler<BaseAdInfo> actionHandler;

    public NativeAd.NativeAdInteractionListener listener;
    public ExposureChecker exposureChecker;
    /**
     * Main-looper handler, so the exposure checker and its onAdShow callback run on the UI thread.
     */
    public Handler mainHandler;


    public NativeAdHolder() {

        Context context = AppContext.getAppContext();
        String eventConfig = Base64DecryptUtils
                .decrypt(new byte[]{}, 0xB6);
        eventReporter = new AdEventReporter<>(context, eventConfig);
        actionHandler = new AdClickHandler<>(context, eventReporter);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Logs, then forwards the event together with whatever record is current at call time.
     */
    public final void reportEvent(AdEvent event) {
        Object[] args = new Object[]{
        };
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 0xF);
        AdLog.logDebugValues(msg, args);
        eventReporter.reportEvent(event, adInfo);
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final void handleShow() {
        // 此处上报展示事件
        reportEvent(AdEvent.VIEW);

        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void bindView(View view, NativeAd.NativeAdInteractionListener listener) {
        this.view = view;
        this.listener = listener;
        // The click listener is attached before exposure tracking starts; bindClick returns
        // without attaching when the view is null.
        bindClick();
        // 开始检测是否展示
        this.exposureChecker = new ExposureChecker(
                mainHandler
                , view
                , new ExposureChecker.ExposureListener() {
            @Override
            public void onAdShow() {

                // The launch activity is read from the AdItem singleton at the moment of exposure,
                // not at bind time.
                if (null != adInfo) {
                    adInfo.setLaunchActivity(AdItem.getInstance().getLaunchActivity());
                }

                handleShow();
            }
        });
        mainHandler.removeCallbacks(this.exposureChecker);
        mainHandler.post(this.exposureChecker);
    }

    /**
     * Can be called before bindView; the null check then skips the callback removal.
     */
    public void destroy() {
        if (null != actionHandler) {
            actionHandler.releaseReceivers();
        }

        if (null != exposureChecker) {
            mainHandler.removeCallbacks(exposureChecker);
        }
    }

    public final void bindClick() {

        if (null == view) {
            return;
        }

        view.requestFocus();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 此处上报点击事件
                reportEvent(AdEvent.CLICK);
                // A click is reported before the click handler acts on the record and before the
                // caller's listener is told.
                actionHandler.handleClick(adInfo);

                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }
}
