/*
 * Reads an integer switch from SDK config once, with default 1, and caches it in a volatile field.
 * The two predicates test it against the sets {2, 3} and {1, 2}, so value 2 satisfies both.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

/**
 * 配置开关的统一管理。
 *
 */
public class SwitchConfig {
    
    public static volatile Integer INTERNAL_STATE_HOLDER;

    /**
     * 获取开关状态。
     * @return 开关状态
     */
    public static int getCachedSwitch() {
        // There is no locking, so concurrent first calls may both read config and store the same
        // value. After caching, config changes are never seen.
        if (INTERNAL_STATE_HOLDER == null) {
            INTERNAL_STATE_HOLDER = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 72), 1);
        }
        return INTERNAL_STATE_HOLDER;
    }

    /**
     * 判断开关是否为模式二或模式三。
     * @return true 模式二或模式三；false 其他
     */
    public static boolean isModeTwoOrThree() {
        int value = getCachedSwitch();
        return value == 2 || value == 3;
    }

    /**
     * 判断开关是否为模式一或模式二。
     * @return true 模式一或模式二；false 其他
     */
    public static boolean isModeOneOrTwo() {
        int value = getCachedSwitch();
        return value == 2 || value == 1;
    }
}
