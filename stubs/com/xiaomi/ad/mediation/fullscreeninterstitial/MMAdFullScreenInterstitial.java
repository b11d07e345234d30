// Stand-in for the Xiaomi ad mediation SDK's MMAdFullScreenInterstitial: loads one ad for the unit id it is
// given (no unit id: no ad).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    private final String unitId;

    public MMAdFullScreenInterstitial(Application application, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for unit " + unitId));
            return;
        }
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(unitId));
    }
}
