/*
 * Encrypts small byte arrays with an RSA public key, either one built in as an encoded string or
 * one the caller passes as raw X.509 bytes. Both paths parse an X509EncodedKeySpec into an
 * RSAPublicKey, initialize a Cipher for encryption and return the doFinal output. Every failure is
 * logged and turned into a null return, so callers must check for null.
 */
package com.xiaomi.onetrack.config;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static final String PUBLIC_KEY = null;
    private static final String TRANSFORMATION = null;
    private static final String PROVIDER = null;
    private static final String ALGORITHM = null;
    private static final String LOG_TAG = null;

    /**
     * The built-in key string goes through loadPublicKey, and the cipher is requested from a named
     * provider; despite the throws clause, all exceptions are caught here.
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        try {
            RSAPublicKey publicKey = loadPublicKey(HexDecryptUtils.decrypt(new byte[]{}, 34));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 215));
            // 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, publicKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger.e(Logger.createTag(HexDecryptUtils.decrypt(new byte[]{}, 237)), Base64DecryptUtils.decrypt(new byte[]{}, 164), e);
            return null;
        }
    }

    /**
     * Takes the key already as DER bytes, with no text decoding, unlike loadPublicKey.
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 95)).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            // Unlike the default-key path, no provider is named here.
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 140));
            instance.init(1, publicKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 97), e);
            return null;
        }
    }

    // Below API 28 the key factory is requested from an explicitly named provider.
    private static RSAPublicKey loadPublicKey(String encodedKey) throws Exception {
        // The key text is first decoded by CodecUtils.decode; a non-RSA key fails at the cast, and
        // that exception reaches the caller's catch.
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= 28 ? KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 227)) : KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 149))).generatePublic(new X509EncodedKeySpec(CodecUtils.decode(encodedKey)));
    }
}
