/*
 * Encrypts and decrypts strings with a symmetric cipher whose key comes from a caller string
 * through padKeyTo16, and the same 16 bytes serve as both key and IV. The Base64 wrappers sit on
 * top of aesEncrypt and aesDecrypt and turn failures into an empty string, while the byte-level
 * methods print the error and return null. Plaintext is encoded with the shared charset field on
 * encryption, but aesDecryptBase64 builds its result with the platform default charset.
 */
package app.asset.loader;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Used for key bytes and plaintext; it is resolved once at class load, so an unsupported name
     * makes class initialization fail.
     */
    public static Charset charset = Charset.forName(Base64DecryptUtils.decrypt(new byte[] {  }, 22));

    static {
        Base64DecryptUtils.decrypt(new byte[] {  }, 239);
        HexDecryptUtils.decrypt(new byte[] {  }, 239);
    }

    // Truncates or pads the key with '0' to exactly 16 bytes
    public static byte[] padKeyTo16(String keyStr) {
        // Example: key "abc" gives the bytes a, b and c followed by thirteen 48 bytes, and a key
        // longer than 16 bytes keeps only its first 16; a null key throws at getBytes.
        byte[] keyNeed = new byte[16];
        byte[] keyOld = keyStr.getBytes(charset);
        for (int i = 0; i < 16; i++) {
            if (keyOld.length > i) {
                keyNeed[i] = keyOld[i];
            } else {
                keyNeed[i] = 48;
            }
        }
        return keyNeed;
    }

    public static String aesDecryptBase64(String content, String encryptKey) {
        String str = "";
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // Flag 2 is Base64.NO_WRAP; malformed input makes decode throw, and the empty catch
            // below then leaves the result as "".
            byte[] contentArrays = Base64.decode(content.getBytes(), 2);
            if (contentArrays != null) {
                byte[] contentArrays2 = aesDecrypt(contentArrays, encryptKey);
                if (contentArrays2 != null) {
                    str = new String(contentArrays2);
                }
            }
        } catch (Exception e) {
        }
        return str;
    }

    public static String aesEncryptBase64(String content, String encryptKey) {
        byte[] bytes = aesEncrypt(content, encryptKey);
        // Flag 2 (NO_WRAP) keeps the output on one line, matching the decode flag in
        // aesDecryptBase64, and a null from aesEncrypt becomes "".
        return bytes != null ? new String(Base64.encode(bytes, 2)) : "";
    }

    public static byte[] aesEncrypt(String content, String encryptKey) {
        try {
            byte[] keyneed = padKeyTo16(encryptKey);
            SecretKeySpec key = new SecretKeySpec(keyneed, HexDecryptUtils.decrypt(new byte[] {  }, 170));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[] {  }, 242));
            // Mode 1 is Cipher.ENCRYPT_MODE, and the padded key is reused as the IV, so aesDecrypt
            // must derive the same 16 bytes to reverse it.
            cipher.init(1, key, new IvParameterSpec(keyneed));
            byte[] result = cipher.doFinal(content.getBytes(charset));
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] aesDecrypt(byte[] content, String encryptKey) {
        try {
            byte[] keyneed = padKeyTo16(encryptKey);
            SecretKeySpec key = new SecretKeySpec(keyneed, HexDecryptUtils.decrypt(new byte[] {  }, 103));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[] {  }, 86));
            // Mode 2 is Cipher.DECRYPT_MODE; any exception from init or doFinal, such as a wrong
            // key, ends in the null return below.
            cipher.init(2, key, new IvParameterSpec(keyneed));
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
