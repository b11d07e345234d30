// Stand-in for the Tencent GDT plug-in's ad type enum of its base package (outside code, not served).
package com.qq.e.comm.plugin.base;

public enum AdType {
    SPLASH, UNIFIED_BANNER, Banner2, UNIFIED_INTERSTITIAL, INTERSTITIAL3, UNIFIED_INTERSTITIAL_FULLSCREEN,
    INTERSTITIAL3_FULL, REWARDVIDEOAD, REWARDVIDEOAD2, NATIVEUNIFIEDAD, NATIVEEXPRESSAD, EXPRESS2;

    public final int code = ordinal() + 1;

    public int getValue() {
        return code;
    }
}
