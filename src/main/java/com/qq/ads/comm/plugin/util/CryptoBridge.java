/*
 * Delegates each method to gdtadv.getobjresult with a fixed integer selector and casts the
 * returned Object to the declared type. It also builds three static strings once, when the class
 * initializes. The methods keep no state of their own, so each call goes straight to the bridge. A
 * returned object of another type raises ClassCastException at the cast.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

/**
 * 通过本地方法桥接实现的加解密相关方法。
 */
public class CryptoBridge {

    /**
     * formatTemplate uses one decoded string as the format pattern and the other as its single
     * argument.
     */
    public static final String formatTemplate = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 234), 
            HexDecryptUtils.decrypt(new byte[]{}, 58));
    /**
     * This runs during class initialization, so SdkContext and its config must be ready before any
     * member of this class is first touched. Later config changes do not reach this value.
     */
    public static final String configValue = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 25));
    /**
     * A null or empty config value gives the same decoded default.
     */
    public static final String configOrDefault = TextUtils.isEmpty(configValue) ? Base64DecryptUtils.decrypt(new byte[]{}, 86) : configValue;

    public static String getSessionToken() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String getSignedValue(String str) {
        return (String) gdtadv.getobjresult(261, 1, str);
    }

    public static byte[] encryptBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The checked exceptions in the signature are declared only; the body just casts the
        // bridge result.
        return (byte[]) gdtadv.getobjresult(262, 1, new Object[]{data});
    }

    public static String decryptString(String str) {
        return (String) gdtadv.getobjresult(263, 1, str);
    }

    public static byte[] decryptBytes(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(264, 1, new Object[]{data});
    }
}
