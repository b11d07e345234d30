/*
 * Checks signed values with a public key built once from an embedded X.509-encoded key string.
 * verify decrypts a Base64 payload with that key and compares the result with an expected string.
 * verifyHashed first digests the expected string with HashUtils. The single shared instance is
 * made through Holder the first time getInstance is called.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
    /**
     * keyLoaded is fixed at construction; when it is false, verify returns false for every input.
     */
    public final boolean keyLoaded;
    public PublicKey publicKey;
    public static final byte[] EMPTY_BYTES = new byte[]{};

    public SignatureVerifier() {
        boolean loaded;
        try {
            // Any Throwable here, including the wrapped exceptions from parsePublicKey, leaves
            // publicKey null and marks the key as not loaded instead of failing construction.
            this.publicKey = parsePublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            loaded = true;
        } catch (Throwable unused) {
            loaded = false;
        }
        this.keyLoaded = loaded;
    }

    public static SignatureVerifier getInstance() {
        return Holder.INSTANCE;
    }

    private String decryptPayload(String str) {
        if (this.publicKey != null) {
            // Base64.decode sits outside the try, so malformed Base64 throws
            // IllegalArgumentException up to the caller of verify.
            byte[] decode = Base64.decode(str, 0);
            try {
                Cipher instance = Cipher.getInstance(new String(EMPTY_BYTES, HexDecryptUtils.decrypt(new byte[]{}, 92)));
                // Mode 2 is Cipher.DECRYPT_MODE. The decrypted text is trimmed, so whitespace
                // around it does not break the comparison. Any cipher failure is logged and yields
                // null, which makes verify return false.
                instance.init(2, this.publicKey);
                return new String(instance.doFinal(decode), Base64DecryptUtils.decrypt(new byte[]{}, 119)).trim();
            } catch (Throwable unused) {
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 32));
            }
        }
        return null;
    }

    /**
     * Each of the three listed failures is rethrown as a plain Exception with its own message;
     * other exceptions pass through unchanged.
     */
    private PublicKey parsePublicKey(String str) throws Exception {
        try {
            return KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 130)).generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        } catch (NoSuchAlgorithmException unused) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        } catch (InvalidKeySpecException unused2) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 243));
        } catch (NullPointerException unused3) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 241));
        }
    }

    public boolean verify(String str, String str2) {
        // An empty expected value is rejected before any decryption is tried.
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        // Without a loaded public key no value can be verified
        if (!this.keyLoaded) {
            return false;
        }
        String decryptPayload = decryptPayload(str);
        // str2 is non-null here, so a null payload simply compares as false.
        boolean equals = str2.equals(decryptPayload);
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 163) + equals + Base64DecryptUtils.decrypt(new byte[]{}, 64) + str2 + HexDecryptUtils.decrypt(new byte[]{}, 239) + decryptPayload);
        return equals;
    }

    public boolean verifyHashed(String str, String str2) {
        // The payload must decrypt to the HashUtils.stringDigest of str2, not to str2 itself.
        return verify(str, HashUtils.stringDigest(str2));
    }

    public static final class Holder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }
}
