/*
 * Decides random sampling: isInSample hits with probability numerator/denominator, and
 * isSampledByConfig applies it with a numerator from settings over a denominator of 10000.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;
import com.qq.e.comm.plugin.sdk.settings.SettingsReader;

import java.util.Random;

public class SamplingUtils {
    public static final Random RANDOM;

    static {
        // Seeded once from the current time at class load; init has an empty body, so calling it
        // only forces this class to load.
        RANDOM = new Random(System.currentTimeMillis());
    }

    /**
     * 空方法
     */
    public static void init() {
    }

    /**
     * 判断抽样是否命中
     *
     * @param numerator   分子
     * @param denominator 分母
     * @return true-命中， false-未命中
     */
    public static boolean isInSample(int numerator, int denominator) {
        if (numerator <= 0 || denominator <= 0) {
            return false; // 非法输入场景
        }

        if (numerator >= denominator) {
            return true; // 边界场景：分子大于等于分母，一定命中
        }


        // nextInt(denominator) is uniform over [0, denominator), so numerator 3 and denominator 10
        // hit on 0, 1 or 2, giving 30%.
        if (RANDOM.nextInt(denominator) < numerator) {
            return true; // 常规场景：随机数命中
        }

        return false; // 兜底
    }

    public static boolean isSampledByConfig() {

        boolean result = false;

        SettingsReader settings = SdkContext.getInstance().getSettings();
        if (settings != null) {
            // The default of 10 gives 10/10000 = 0.1%; null settings leave the result false, so
            // the call is never sampled.
            int numerator = settings.getInt(
                    Base64DecryptUtils.decrypt(new byte[]{}, 137),
                    10);
            result = isInSample(numerator, 10000);
        }

        return result;
    }
}
