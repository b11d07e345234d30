/*
 * Reads a string system value by reflection and an integer from Settings.Secure. Both reads are
 * gated by isReflectionAvailable, which calls a static no-argument method by reflection once and
 * caches whether its result equals an expected string. getCachedProp memoizes its result,
 * including the empty string it stores when the gate is closed. The caches are plain static fields
 * without locking, so concurrent first calls may each do the lookup, and the last write wins.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.lang.reflect.Method;

/**
 * @description 系统属性辅助类
 */
public class ReflectiveProps {

    /**
     * Null means not yet computed, and it stays null if the reflective call returns null, so the
     * lookup repeats on the next call.
     */
    public static String cachedValue;
    public static Boolean cachedFlag;

    /**
     * 返回系统属性值，结果会缓存。
     * @return 属性值
     */
    public static String getCachedProp() {
        String str = cachedValue;
        if (str != null) {
            return str;
        }
        // When the gate is closed, the empty string is cached so later calls skip both the check
        // and the lookup.
        if (!isReflectionAvailable()) {
            cachedValue = "";
            return cachedValue;
        }
        // On failure the result is the default argument, and it is cached just like a real value.
        String result = invokeStaticStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 39));
        cachedValue = result;
        return result;
    }

    /**
     * 通过反射方式获取静态属性值。
     * @param key 属性名
     * @param defaultValue 默认值
     * @return 属性值
     */
    public static String invokeStaticStringMethod(String key, String defaultValue) {
        // A null or empty key skips reflection and returns defaultValue.
        if (!TextUtils.isEmpty(key)) {
            String className = HexDecryptUtils.decrypt(new byte[]{}, 96);
            String value;
            try {
                Class clazz = Class.forName(className);
                // Invokes a declared String-taking static method with the key; the receiver passed
                // to invoke is ignored for static methods. Any failure in lookup, access,
                // invocation or the cast is logged and yields defaultValue.
                value = (String) clazz.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 245), String.class).invoke(clazz, key);
            } catch (Throwable th) {
                LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 172) + th.getMessage());
                return defaultValue;
            }
            // Logging has its own try block, so a logging failure still returns the value already
            // read.
            try {
                LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 15) + value, new Object[0]);
            } catch (Throwable th) {
                LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 172) + th.getMessage());
            }
            return value;
        }
        return defaultValue;
    }

    public static int getSecureIntSetting() {
        if (isReflectionAvailable()) {
            // -1 is also the getInt default, so a closed gate and a missing setting both give -1
            // and callers cannot tell them apart.
            return Settings.Secure.getInt(SdkContext.getInstance().getContext().getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 81), -1);
        }
        return -1;
    }

    /**
     * 通过反射调用静态方法，并将其结果与预期值比较，结果会缓存。
     * @return true 与预期值相同；false 不同或调用失败
     */
    public static boolean isReflectionAvailable() {
        // The Boolean wrapper lets null mean "not yet checked".
        if (cachedFlag == null) {
            String className = HexDecryptUtils.decrypt(new byte[]{}, 93);
            try {
                Class clazz = Class.forName(className);
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                method.setAccessible(true);
                // equals yields false when invoke returns null; false is also cached after any
                // exception, and the check is never retried.
                cachedFlag = HexDecryptUtils.decrypt(new byte[]{}, 9).equals(method.invoke(clazz));
            } catch (Exception e) {
                cachedFlag = Boolean.FALSE;
            }
        }
        return cachedFlag.booleanValue();
    }
}
