/*
 * Hashes the UTF-8 bytes of a string with MD5 or SHA-1 and writes the digest as lowercase hex, two
 * digits per byte.
 */
package app.asset.loader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hex digests of strings. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /** First 8 hex digits of the SHA-1 of the text. */
    public static String shortSha1(String text) {
        String hex = digest("SHA-1", text);
        // A 40-digit SHA-1 is cut to its first 8 digits; "" passes through unchanged.
        return hex.length() > 8 ? hex.substring(0, 8) : hex;
    }

    private static String digest(String algorithm, String text) {
        try {
            // String.valueOf turns null into "null", so a null input hashes that text.
            byte[] bytes = MessageDigest.getInstance(algorithm)
                    .digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first, then low: byte 0x3F becomes "3f".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unavailable algorithm yields "", so shortSha1 returns "" too.
            return "";
        }
    }
}
