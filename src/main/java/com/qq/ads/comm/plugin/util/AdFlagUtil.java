/*
 * Builds integer bit masks sent with ad requests. getNetworkFlags sets the base bits and is shared
 * by both builders. getRequestFlags adds bits from settings, the AdConfig and the ad type, and
 * adds the splash bit only for splash ads. getCompositeFlags needs only a position id and sets its
 * extra bits with fewer conditions. Bits 2–5, 9, 10, 13 and 14 are set on every call.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.base.AdConfig;
import com.qq.e.comm.plugin.base.AdType;
import com.qq.e.comm.plugin.env.ContextUtil;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Util;
import com.qq.e.comm.plugin.manager.SdkContext;
import com.qq.e.comm.plugin.splash.SplashHelper;

import java.util.HashSet;

public class AdFlagUtil {

    /**
     * Filled once, on the first isSupportedType call, and then reused, so later changes to the
     * setting are not picked up.
     */
    public static HashSet<Integer> typeIds;

    public static int getRequestFlags(AdConfig config) {
        int flags = getNetworkFlags(config.getPosId());
        // Bit 0 is set only when the second setting (default 1) equals 1 and either this switch is
        // on or the device status name matches a fixed string.
        boolean firstSwitchOn = SdkContext.getInstance().getSettings().getInt(
            HexDecryptUtils.decrypt(new byte[]{}, 239), 0) == 1;
        if (SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 200), 1) == 1
            && (firstSwitchOn || Base64DecryptUtils
                .decrypt(new byte[]{}, 23).equals(SdkContext.getInstance().getDeviceStatus().getName()))) {
            flags |= 1;
        }
        if (config.isFeatureEnabled()) {
            flags |= 1 << 1;
        }

        if (isSupportedType(config.getAdTypeId())) {
            flags |= 1 << 6;
        }
        // Bit 11 is added only for splash configs, and only when the user data does not refuse it.
        if (SplashHelper.isSplash(config) && isAllowedByUserData()) {
            return flags | (1 << 11);
        }
        return flags;
    }

    public static int getNetworkFlags(String posId) {
        // These four bits always give 4 + 8 + 16 + 32 = 60 before any condition is applied.
        int flags = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5;
        if (isEnabledFor(posId)) {
            flags |= 1 << 7;
        }
        flags |= (1 << 9) | (1 << 10);
        if (Interstitial3Util.isSupported(posId)) {
            flags |= (1 << 12);
        }
        flags |= (1 << 13) | (1 << 14);
        if (FeatureSwitch.isEnabled(true)) {
            flags |= (1 << 15);
        }
        if (ContextUtil.isAvailable(SdkContext.getInstance().getContext())) {
            flags |= (1 << 16);
        }
        return flags;
    }

    public static boolean isEnabledFor(String posId) {
        return SdkContext.getInstance().getSettings()
            .getIntForPos(HexDecryptUtils.decrypt(new byte[]{}, 233), posId, 1) == 1;
    }

    public static boolean isAllowedByUserData() {
        // The value is cast to String. It is refused only when it equals one fixed value, so a
        // missing entry (null) still counts as allowed.
        String privacy = (String) GlobalSetting.getExtraUserData().get(
            HexDecryptUtils.decrypt(new byte[]{}, 117));
        return !HexDecryptUtils.decrypt(new byte[]{}, 186).equals(privacy);
    }

    public static boolean isSupportedType(int adType) {
        if (typeIds == null) {
            typeIds = new HashSet<Integer>();
            // If parsing fails partway, the ids added before the bad entry are kept, and the set
            // stays non-null, so the parse is never retried.
            try {
                String typeString = SdkContext.getInstance().getSettings().getString(
                    HexDecryptUtils.decrypt(new byte[]{}, 98),
                    Base64DecryptUtils.decrypt(new byte[]{}, 124));
                String[] typeStringArray = typeString.split(HexDecryptUtils.decrypt(new byte[]{},
                    100));
                for (String type : typeStringArray) {
                    typeIds.add(Integer.parseInt(type));
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage(), e);
            }
        }
        // The listed AdType values count as supported whatever the configured set holds.
        return !typeIds.isEmpty() && typeIds.contains(adType)
            || adType == AdType.EXPRESS2.getValue() || adType == AdType.NATIVEUNIFIEDAD.getValue()
            || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
            || adType == AdType.INTERSTITIAL3_FULL.getValue() || adType == AdType.REWARDVIDEOAD.getValue()
            || adType == AdType.REWARDVIDEOAD2.getValue();
    }

    /**
     * Unlike getRequestFlags, this always sets bit 6, sets bit 0 only from the device status name,
     * and sets bit 11 for any position, not just splash.
     */
    public static int getCompositeFlags(String posId) {
        int flags = getNetworkFlags(posId);

        if (Base64DecryptUtils.decrypt(new byte[]{}, 158).equals(
            SdkContext.getInstance().getDeviceStatus().getName())) {
            flags |= 1;
        }
        flags |= 1 << 6;
        if (isAllowedByUserData()) {
            flags |= (1 << 11);
        }
        return flags;
    }
}
