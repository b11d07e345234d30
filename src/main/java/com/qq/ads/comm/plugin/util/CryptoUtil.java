/*
 * Holds cipher objects and fixed byte values used to create ciphers, encrypt, decrypt, encode,
 * decode, hash and digest byte arrays. Each method forwards to gdtadv.getobjresult with its own
 * integer code, passing any input wrapped in an Object array, and casts the result to its declared
 * return type. The static fields are filled once when the class loads, before any method can run.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

// The method bodies are executed in native code through gdtadv.
public class CryptoUtil {
    /**
     * A fixed two-byte value, public and shared by all callers.
     */
    public static final byte[] headerBytes = {91, -62};
    public static final byte[] keyBytes;
    public static final String formattedName;
    /**
     * The encryptor and decryptor fields are public static and not final, so any code can replace
     * them.
     */
    public static Cipher encryptor;
    public static Cipher decryptor;

    static {
        // The key bytes and formatted name come from decoded strings during static initialization;
        // a malformed Base64 value would fail class loading.
        Object[] arrayOfObject = {HexDecryptUtils.decrypt(new byte[]{}, 160)};
        formattedName = String.format(HexDecryptUtils.decrypt(new byte[]{}, 165), arrayOfObject);
        keyBytes = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 184), 0);
    }

    public static Cipher createEncryptor() throws CipherException {
        return (Cipher) gdtadv.getobjresult(225, 1);
    }

    public static byte[] encrypt(byte[] paramArrayOfByte) throws CipherException {
        return (byte[]) gdtadv.getobjresult(226, 1, new Object[]{paramArrayOfByte});
    }

    @SuppressLint("TrulyRandom")
    public static Cipher createDecryptor() throws CipherException {
        return (Cipher) gdtadv.getobjresult(227, 1);
    }

    public static byte[] decrypt(byte[] arrayOfByte) throws CipherException {
        return (byte[]) gdtadv.getobjresult(228, 1, new Object[]{arrayOfByte});
    }

    public static byte[] getIv() {
        return (byte[]) gdtadv.getobjresult(229, 1);
    }

    public static byte[] encode(byte[] arrayOfByte) throws CryptoException {
        return (byte[]) gdtadv.getobjresult(230, 1, new Object[]{arrayOfByte});
    }

    @TargetApi(9)
    public static byte[] decode(byte[] arrayOfByte) throws CryptoException {
        return (byte[]) gdtadv.getobjresult(231, 1, new Object[]{arrayOfByte});
    }

    public static byte[] hash(byte[] arrayOfByte) {
        return (byte[]) gdtadv.getobjresult(232, 1, new Object[]{arrayOfByte});
    }

    public static byte[] digest(byte[] arrayOfByte) {
        return (byte[]) gdtadv.getobjresult(233, 1, new Object[]{arrayOfByte});
    }

    /**
     * Carries a message and a cause for failures of the cipher methods.
     */
    public static class CipherException extends Exception {
        public CipherException(String paramString, Throwable paramThrowable) {
            super(paramString, paramThrowable);
        }
    }

    /**
     * Carries a message and a cause for failures of encode and decode.
     */
    public static class CryptoException extends Exception {
        public CryptoException(String paramString, Throwable paramThrowable) {
            super(paramString, paramThrowable);
        }
    }
}
