package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/** Reads a system property; "" when it is not set or cannot be read. */
public class SystemPropertiesUtils {
    public static String get(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
