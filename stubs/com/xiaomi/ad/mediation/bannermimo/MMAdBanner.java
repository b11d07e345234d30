// Stand-in for the Xiaomi ad mediation SDK's MMAdBanner: loads one banner for the unit id it is given
// (no unit id: no ad).
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final Activity activity;
    private final String unitId;

    public MMAdBanner(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (TextUtils.isEmpty(unitId) || activity == null) {
            listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for unit " + unitId));
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, unitId)));
    }
}
