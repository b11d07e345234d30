// Stand-in for the Xiaomi ad mediation SDK's MMAdFeed: loads one feed (native) ad for the unit id it is given
// (no unit id: no ad).
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    private final String unitId;

    public MMAdFeed(Application application, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onFeedAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for unit " + unitId));
            return;
        }
        listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(unitId)));
    }
}
