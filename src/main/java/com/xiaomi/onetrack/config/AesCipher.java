/*
 * Symmetric encryption helpers that turn text or bytes into cipher text and back, plus one hashing
 * helper. The string entry points convert both text and key with getBytes(), run the byte-level
 * cipher, and wrap the result as URL-safe, unwrapped Base64 or as hex; the decoding entry points
 * undo that wrapping before decrypting. Each cipher step catches its own exception, logs it and
 * returns null, so callers must check for null rather than catch. Only generateKey uses the shared
 * key generator set up in the static block.
 */
package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String firstPreset;
    private static final String secondPreset;
    private static KeyGenerator keyGenerator;
    private static final String thirdPreset;

    static {
        try {
            // The generator is created once for the class with a 128-bit key size; if this throws,
            // the error is only logged and keyGenerator stays null, and generateKey relies on this
            // having succeeded.
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 153));
            keyGenerator.init(128);
        } catch (Exception exp) {
            Logger.log(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 239)), HexDecryptUtils.decrypt(new byte[]{}, 182), exp);
        }

        // 定义常量值
        firstPreset = Base64DecryptUtils.decrypt(new byte[]{}, 80);
        secondPreset = HexDecryptUtils.decrypt(new byte[]{}, 166);
        thirdPreset = Base64DecryptUtils.decrypt(new byte[]{}, 243);
    }

    /**
     * Each call draws a fresh random key of the size set in the static block, so 128 bits or 16
     * raw bytes.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * The key bytes are used directly as the secret, and mode 2 is DECRYPT_MODE. On failure the
     * exception and both the data and key lengths are logged, which helps when a key of the wrong
     * size is the cause, and null is returned.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 32));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 133));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception exp) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 192);
            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 247), exp);
            String secondTag = HexDecryptUtils.decrypt(new byte[]{}, 132);
            Logger.log(secondTag, HexDecryptUtils.decrypt(new byte[]{}, 68) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 159) + key.length);
            return null;
        }
    }

    /**
     * Reads two hex digits per byte, high digit first: "0a" gives 0*16+10 = 10, and "ff" gives
     * 15*16+15 = 255, which the cast stores as -1. Null or empty input yields null. A non-hex
     * character makes parseInt throw, and because decryptHexText calls this outside any try, that
     * exception reaches its caller.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }

        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, (i * 2) + 1), 16) * 16 + Integer.parseInt(hex.substring((i * 2) + 1, (i * 2) + 2), 16));
        }

        return bytes;
    }

    /**
     * Reverses encryptToBase64. The text must be URL-safe Base64 without line breaks, and the
     * plain bytes become a String in the platform default charset; a failed decryption gives null.
     */
    public static String decryptBase64(String text, String key) {
        byte[] decrypted = decryptWithKey(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return decrypted != null ? new String(decrypted) : null;
    }

    /**
     * Both strings are encoded with the default charset, so the key string's byte length must be
     * one the cipher accepts.
     */
    private static byte[] encryptText(String text, String key) {
        return encrypt(text.getBytes(), key.getBytes());
    }

    /**
     * Mode 1 is ENCRYPT_MODE. A failure is logged and returns null instead of throwing.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 57));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 192));
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.log(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 106)), Base64DecryptUtils.decrypt(new byte[]{}, 106), e);
            return null;
        }
    }

    /**
     * String-key counterpart of decrypt. toBytes passes a null key through as null, which makes
     * the SecretKeySpec constructor throw, so that case also ends in the catch and returns null.
     */
    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            byte[] bytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, HexDecryptUtils.decrypt(new byte[]{}, 29));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 145));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception exp) {
            Logger.log(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 191)), HexDecryptUtils.decrypt(new byte[]{}, 179), exp);
            return null;
        }
    }

    private static byte[] toBytes(String text) {
        return text != null ? text.getBytes() : null;
    }

    public static String decryptHexText(String hex, String key) {
        byte[] decrypted = decryptWithKey(hexToBytes(hex), key);
        return decrypted != null ? new String(decrypted) : null;
    }

    /**
     * URL_SAFE replaces '+' and '/' with '-' and '_', and NO_WRAP keeps the output on one line;
     * decryptBase64 decodes with the same flags.
     */
    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptText(text, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptToHex(String text, String key) {
        return IoUtils.toHexString(encryptText(text, key));
    }

    /**
     * Swaps chars[i] and chars[j] whenever chars[i] < chars[j]; for "ba", i = 1 and j = 0 gives
     * "ab". The reordered device id plus RsaKeyStoreCipher.seed is then hashed by
     * hashStringOrEmpty. A null deviceId is concatenated as "null", and any exception leaves the
     * empty string.
     */
    public static String sortedHash(String deviceId) {
        String result = "";
        try {
            char[] chars = (deviceId + RsaKeyStoreCipher.seed).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }
            result = HashUtils.hashStringOrEmpty(new String(chars));
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 248), "" + Base64DecryptUtils.decrypt(new byte[]{}, 5));
        }
        return result;
    }

}
