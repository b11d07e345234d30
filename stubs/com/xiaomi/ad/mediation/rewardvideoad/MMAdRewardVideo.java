// Stand-in for the Xiaomi ad mediation SDK's MMAdRewardVideo: loads one ad for the unit id it is given
// (no unit id: no ad).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final String unitId;

    public MMAdRewardVideo(Application application, String unitId) {
        this.unitId = unitId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for unit " + unitId));
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(unitId, new MMAdReward(config.rewardCount, config.rewardName)));
    }
}
