// Stand-in for the Tencent GDT SDK's global settings (outside code, not served): the host's extra user data,
// and its privacy consent, which stays off until the host gives it.
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSetting {
    public static final Map<String, String> extraUserData = new ConcurrentHashMap<>();
    public static volatile boolean agreePrivacyStrategy;

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
