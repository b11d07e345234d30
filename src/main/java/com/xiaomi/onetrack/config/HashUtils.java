/*
 * Message-digest helpers that hash strings or bytes with one of three algorithms picked by name at
 * call time, and render digests as hex. String input is first encoded with a named charset by
 * getBytesWithCharset, then digested, then written out by encodeHex as two lowercase digits per
 * byte. digestToHexString takes a separate path, formatting the digest as a positive BigInteger,
 * and hashStringOrEmpty feeds it. Each call builds its own MessageDigest, so no digest state is
 * shared between calls or threads.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String presetText = HexDecryptUtils.decrypt(new byte[]{}, 228);


    /**
     * An unknown algorithm comes back as an unchecked RuntimeException that carries only the
     * original message, so callers have no checked exception to handle.
     */
    public static MessageDigest getDigestInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getDigestInstanceA() {
        return getDigestInstance(HexDecryptUtils.decrypt(new byte[]{}, 185));
    }

    private static MessageDigest getDigestInstanceB() {
        return getDigestInstance(HexDecryptUtils.decrypt(new byte[]{}, 104));
    }

    private static MessageDigest getDigestInstanceC() {
        return getDigestInstance(HexDecryptUtils.decrypt(new byte[]{}, 49));
    }

    public static byte[] digestBytesB(byte[] data) {
        return getDigestInstanceB().digest(data);
    }

    public static byte[] digestBytesC(byte[] data) {
        return getDigestInstanceC().digest(data);
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        return new String(encodeHex(data, lowerCase ? lowerHexDigits : upperHexDigits));
    }

    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length. Byte -1 gives (240 >>> 4) = 15 and 15, which is "ff", and byte 0x3c gives "3c".
     */
    private static char[] encodeHex(byte[] data, char[] digits) {
        char[] out = new char[(data.length << 1)];
        int i = 0;
        for (int j = 0; j < data.length; j++) {
            int next = i + 1;
            out[i] = digits[(data[j] & 240) >>> 4];
            i = next + 1;
            out[next] = digits[data[j] & 15];
        }
        return out;
    }


    /**
     * Returns null both for null text and for a charset name the platform does not support.
     */
    private static byte[] getBytesWithCharset(String text, String charsetName) {
        try {
            return text == null ? null : text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Hex form of digest A, reached through digestBytesOfStringPrimary. digestHexOfStringPrimary
     * uses digest B, and digestHexOfStringBytes uses digest C.
     */
    public static String digestHexOfStringAlt(String s) {
        return toHexString(digestBytesOfStringPrimary(s), true);
    }

    public static String digestHexOfStringPrimary(String str) {
        return toHexString(digestBytesOfString(str), true);
    }

    public static byte[] digestBytesOfString(String str) {
        return digestBytesB(getBytesWithCharset(str, Base64DecryptUtils.decrypt(new byte[]{}, 106)));
    }

    public static byte[] digestBytesOfStringPrimary(String str) {
        return getDigestInstanceA().digest(getBytesWithCharset(str, HexDecryptUtils.decrypt(new byte[]{}, 168)));
    }

    public static String digestHexOfStringBytes(String s) {
        return toHexString(digestBytesOfStringAlt(s), true);
    }

    public static byte[] digestBytesOfStringAlt(String str) {
        return digestBytesC(getBytesWithCharset(str, HexDecryptUtils.decrypt(new byte[]{}, 42)));
    }

    /**
     * Null and empty strings both return "" without hashing. Other text is encoded with the
     * platform default charset.
     */
    public static String hashStringOrEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return digestToHexString(str.getBytes());
    }

    /**
     * The digest is read as a non-negative BigInteger (signum 1), so the formatted value has no
     * minus sign even when the first digest byte is negative. A null input or any failure leaves
     * the empty string, and the result is lowercased.
     */
    public static String digestToHexString(byte[] binaryRepresentation) {
        String castHex = "";
        if (binaryRepresentation != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                messageDigest.update(binaryRepresentation);
                BigInteger bi = new BigInteger(1, messageDigest.digest());
                castHex = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 65), bi);
            } catch (Exception e) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 74) + e);
            }
        }
        return castHex.toLowerCase();
    }

    public static String digestHexOfBytes(byte[] data) {
        return toHexString(digestBytesC(data), true);
    }

    public static String digestHexOfBytesAlt(byte[] data) {
        return toHexString(digestBytesB(data), true);
    }
}
