package app.sdk.ads.core;

import android.os.SystemClock;
import android.text.TextUtils;

import app.config2.SplashConfig;
import app.sdk.bridge.SdkFacade;

/**
 * The play session of the ad layer: when the game asks for a session-timeout interstitial and the
 * session has run longer than the timeout, the interstitial position of the app settings is opened
 * and a new session starts.
 */
public class ReportHandler {

    public static final String KEY_INTERSTITIAL = "interstitial_position";
    public static final String KEY_SESSION_SECONDS = "session_timeout";
    private static final long DEFAULT_SESSION_MILLIS = 30 * 1000L;

    private static final ReportHandler SHARED = new ReportHandler();

    private long sessionStart = SystemClock.elapsedRealtime();

    public static ReportHandler getShared() {
        return SHARED;
    }

    public void checkSessionTimeout() {
        long now = SystemClock.elapsedRealtime();
        String seconds = SplashConfig.getInstance().getValue(KEY_SESSION_SECONDS);
        long timeout = TextUtils.isDigitsOnly(seconds) && !seconds.isEmpty()
                ? Long.parseLong(seconds) * 1000L : DEFAULT_SESSION_MILLIS;
        if (now - sessionStart < timeout) {
            return;
        }
        sessionStart = now;
        String position = SplashConfig.getInstance().getValue(KEY_INTERSTITIAL);
        if (!TextUtils.isEmpty(position)) {
            SdkFacade.getInstance().openAd(position);
        }
    }
}
