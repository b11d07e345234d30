/*
 * Looks up a provider class by name once, at class load, makes an instance, checks that it has
 * several methods taking a Context, and keeps one of them as idMethod. getId then calls that
 * method on the instance. Any failure in that setup is logged and stops it, leaving the fields set
 * so far and the rest null; in that case getId gives null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class IdProvider {
    public static Method idMethod;
    public static Class<?> providerClass;
    public static Object provider;

    // Resolves the provider class and its accessor methods via reflection.
    static {
        String decrypt = HexDecryptUtils.decrypt(new byte[0], 254);
        try {
            providerClass = Class.forName(decrypt);
            // newInstance needs an accessible no-argument constructor; if it fails, provider stays
            // null while providerClass is kept.
            provider = providerClass.newInstance();
            // The result is not kept, but a missing method throws and ends the setup, so idMethod
            // stays null when this lookup fails.
            providerClass.getMethod(HexDecryptUtils.decrypt(new byte[0], 93), Context.class);
            idMethod = providerClass.getMethod(HexDecryptUtils.decrypt(new byte[0], 251), Context.class);
            // A failure in the lookups after idMethod is set is only logged; idMethod and provider
            // stay usable.
            providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[0], 30), Context.class);
            providerClass.getMethod(HexDecryptUtils.decrypt(new byte[0], 241), Context.class);
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[0], 130), HexDecryptUtils.decrypt(new byte[0], 215), e);
        }
    }

    public static String getId(Context context) {
        return invoke(context, idMethod);
    }

    /**
     * Returns null when provider or the method is missing, when the call returns null, or when it
     * throws. A non-String result fails the cast, and the same catch logs that.
     */
    public static String invoke(Context context, Method method) {
        String str = null;
        if (provider != null && method != null) {
            try {
                Object invoke = method.invoke(provider, context);
                if (invoke != null) {
                    str = (String) invoke;
                }
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[0], 21), Base64DecryptUtils.decrypt(new byte[0], 86), e);
            }
        }
        return str;
    }
}
