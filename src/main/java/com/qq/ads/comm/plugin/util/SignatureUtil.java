/*
 * Builds an uppercase hex fingerprint of the running app's signing certificates and caches it in a
 * static field. getAppSignature digests each signature with MessageDigest, converts the digest
 * with toHexString and joins the results with a separator. Later calls return the stored string
 * without asking PackageManager again.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static volatile String cachedSignature;

    // Digests every signing certificate of the app and joins the hex digests
    public static String getAppSignature(Context context) {
        // Only a non-empty cache short-circuits. If every digest fails, the stored string is empty
        // and the next call computes again.
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            int signatureLen = signatures.length;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < signatureLen; i++) {
                Signature signature = signatures[i];
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[0], 9));
                    byte[] sign = messageDigest.digest(signature.toByteArray());
                    stringBuilder.append(toHexString(sign));
                    // The separator is decided by index, so a single certificate gives a bare
                    // digest.
                    if (i != signatureLen - 1) stringBuilder.append(
                            HexDecryptUtils.decrypt(new byte[0], 236));
                } catch (NoSuchAlgorithmException ex) {
                    LogUtil.debug(HexDecryptUtils.decrypt(new byte[0], 119)
                                    + ex.getMessage()
                    );
                }
            }
            cachedSignature = stringBuilder.toString();
            return cachedSignature;
        } catch (Exception e) {
            LogUtil.debug(Base64DecryptUtils.decrypt(new byte[0], 178)
                            + e.getMessage()
            );
        }
        return null;
    }

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length << 1];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // The mask is needed because the byte is sign-extended before the shift. For 0xA7
            // (-89), b >>> 4 gives 0x0FFFFFFA, which masks to 0xA, and b & 0xf gives 7, so the
            // result is "A7".
            chars[i << 1] = HEX_CHARS[b >>> 4 & 0xf];
            chars[(i << 1) + 1] = HEX_CHARS[b & 0xf];
        }
        return new String(chars);
    }

}
