// Stand-in for the Tencent GDT plug-in's ad type checks (outside code, not served): primary are the reward
// video types, secondary the interstitial types.
package com.qq.e.comm.plugin.adtype;

import com.qq.e.comm.plugin.base.AdType;
import com.qq.e.comm.plugin.data.AdData2;

public class AdTypeChecker {
    public static boolean matchesPrimaryType(AdData2 ad) {
        return ad.adType == AdType.REWARDVIDEOAD || ad.adType == AdType.REWARDVIDEOAD2;
    }

    public static boolean matchesSecondaryType(AdData2 ad) {
        return ad.adType == AdType.UNIFIED_INTERSTITIAL || ad.adType == AdType.INTERSTITIAL3
                || ad.adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN || ad.adType == AdType.INTERSTITIAL3_FULL;
    }
}
