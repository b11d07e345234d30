package com.qq.ads.comm.plugin.util;

/** Small string joins and checks. */
public class StringOps {
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Whether the text starts with the prefix and ends with the suffix. */
    public static boolean matches(String text, String prefix, String suffix) {
        return text != null && text.startsWith(prefix) && text.endsWith(suffix);
    }

    public static String appendParam(String url, String key, String value) {
        return StringUtil.addQueryParam(url, key, value);
    }
}
