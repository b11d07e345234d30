/*
 * Loads and shows a MiMo splash ad for one AdItem through a lazily created shared instance, and
 * passes the ad's lifecycle events back to that item. start and startWithCallback record the item
 * and call loadSplash, which picks an activity, builds a full-screen FrameLayout container and
 * places it, then starts MMAdSplash.load with a listener. Listener events map to AdItem callbacks,
 * or to static AdItem.track calls when no item is set. finishSplash is the shared exit for
 * dismissal, skip, error and a missing activity; it reports completion and removes the container.
 */
package app.ad.fullscreen;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.manager.core.AdItem;
import ad.manager.core.ads.AdManager;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdViewHost;
import app.ad.stats.AdDailyStats;
import app.stats.ActivityHolder;
import app.config2.SplashConfig;
import app.asset.loader.LogHelper;
import app.lib.common.util.view.ScreenUtils;

/**
 * MiMo 开屏广告加载助手
 *
 * 使用方式：
 * SplashAdHelper.getInstance().start(adItem);
 */
public class SplashAdHelper {

    public static SplashAdHelper instance;
    /**
     * The item whose callbacks receive ad events. It stays set across loads until the next start
     * or startWithCallback replaces it.
     */
    public AdItem request;
    public String adUnitId;
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[] {}, 41);
    public FrameLayout container;
    public View splashView;

    public static SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    public void onPrepare(AdItem item) {
    }

    public void start(AdItem request) {
        this.request = request;
        this.loadSplash(request.getAdUnitId(), null);
    }

    public void startWithCallback(AdItem request, AdViewHost host) {
        this.request = request;
        this.loadSplash(request.getAdUnitId(), host);
    }

    /**
     * Uses the host's activity when a host is given, otherwise the current activity from
     * ActivityHolder. If neither yields an activity, the item gets an error (or an error is
     * tracked) and the splash finishes without loading.
     */
    public final void loadSplash(String adUnitId, AdViewHost hostCallback) {
        Activity activity;
        if (hostCallback != null) {
            activity = hostCallback.getActivity();
        } else {
            activity = ActivityHolder.getInstance().getCurrentActivity();
        }

        if (activity == null) {
            if (request != null) {
                request.onError(HexDecryptUtils.decrypt(new byte[] {}, 179),
                    HexDecryptUtils.decrypt(new byte[] {}, 187), "", "");
            } else {
                AdItem.track(HexDecryptUtils.decrypt(new byte[] {}, 63), AdItem.TrackerType.ERROR, this.adUnitId);
            }
            finishSplash();
            return;
        }

        this.adUnitId = adUnitId;

        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[] {}, 232),
            logPrefix + Base64DecryptUtils.decrypt(new byte[] {}, 9) + adUnitId);

        MMAdSplash splashAd = new MMAdSplash(activity, adUnitId);

        // Requests a 1080x1920 portrait image, allows deep links and sets the splash timeout to
        // 6000 in the SDK's timeout unit.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);

        // A new container is created on every load and kept in the field, so finishSplash removes
        // the one from the latest load. With a host, the host decides where the container appears.
        // Without one, a configured placeholder view fills it and it is added full-size to the
        // shared ad layout.
        container = new FrameLayout(activity);
        try {
            if (hostCallback != null) {
                hostCallback.showNotice(container, HexDecryptUtils.decrypt(new byte[] {}, 238));
            } else {
                splashView = SplashConfig.getInstance()
                    .createView(ActivityHolder.getInstance().getContext(), false);
                if (splashView != null) {
                    container.addView(splashView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ViewGroup decorView = AdManager.getSharedInstance()
                    .getAdLayout(HexDecryptUtils.decrypt(new byte[] {}, 81));
                decorView.addView(container,
                    new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }
            adConfig.setSplashContainer(container);
            adConfig.sloganColor = 0xFFFFFFFF;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 191),
            logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 165));

        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Clicks are reported but do not end the splash; only dismissal, skip and error
                // call finishSplash.
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 141),
                    logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 223));
                if (request != null) {
                    request.onClick();
                } else {
                    AdItem.track(HexDecryptUtils.decrypt(new byte[] {}, 15), AdItem.TrackerType.CLICK,
                        SplashAdHelper.this.adUnitId);
                }
            }

            @Override
            public void onAdDismissed() {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 74),
                    logPrefix + Base64DecryptUtils.decrypt(new byte[] {}, 113));
                if (request != null) {
                    request.onClose();
                }
                finishSplash();
            }

            @Override
            public void onAdShow() {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 183),
                    logPrefix + Base64DecryptUtils.decrypt(new byte[] {}, 156));

                // 上报广告信息
                AdDailyStats.reportAdInfo(request);

                // The single onAdShow event reports both show and exposure.
                if (request != null) {
                    request.onShow();
                    request.onExposure();
                } else {
                    AdItem.track(HexDecryptUtils.decrypt(new byte[] {}, 212), AdItem.TrackerType.SHOW,
                        SplashAdHelper.this.adUnitId);
                    AdItem.track(Base64DecryptUtils.decrypt(new byte[] {}, 101), AdItem.TrackerType.EXPOSURE,
                        SplashAdHelper.this.adUnitId);
                }
            }

            @Override
            public void onAdSkip() {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 36),
                    logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 11));
                if (request != null) {
                    request.onClose();
                }
                finishSplash();
            }

            @Override
            public void onError(MMAdError error) {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[] {}, 98),
                    logPrefix + HexDecryptUtils.decrypt(new byte[] {}, 35)
                    + error.errorCode + Base64DecryptUtils.decrypt(new byte[] {}, 82)
                    + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[] {}, 177)
                    + error.errorMessage);
                // The item receives the numeric error code plus a message that joins the external
                // code and the SDK's message. The splash then finishes, so a failed load also
                // removes the container.
                if (request != null) {
                    request.onError(Base64DecryptUtils.decrypt(new byte[] {}, 128), "",
                        String.valueOf(error.errorCode),
                        HexDecryptUtils.decrypt(new byte[] {}, 218)
                            + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[] {}, 77)
                            + error.errorMessage);
                } else {
                    AdItem.track(Base64DecryptUtils.decrypt(new byte[] {}, 120), AdItem.TrackerType.ERROR,
                        SplashAdHelper.this.adUnitId);
                }
                finishSplash();
            }
        });
    }

    /**
     * With an item, records an impression for the item's session and calls onFinish. Without one,
     * it tracks a close event for the last stored ad unit id. In both cases it then removes the
     * container from its parent.
     */
    public final void finishSplash() {
        if (request != null) {
            AdSessionManager.getShared().reportImpression(request.getSessionId());
            request.onFinish();
        } else {
            AdItem.track(HexDecryptUtils.decrypt(new byte[] {}, 141), AdItem.TrackerType.CLOSE, adUnitId);
        }
        ScreenUtils.removeView(container);
    }
}
