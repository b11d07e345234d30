/*
 * Stream helpers: one drains an InputStream into a byte array, one turns bytes into lowercase
 * two-character hex text, and one closes a Closeable while ignoring errors. readBytes closes the
 * stream it is given, on both success and failure.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IOUtils {
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(bArr, 0, bArr.length);
                // A result of -1 marks end of stream, and a result of 0 is treated as the end too.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The caller's stream is closed here, so callers must not read from it afterwards.
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String toHexString(byte[] bArr) {
        if (bArr == null) {
            // A null array gives "", not null.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            // Masking turns the signed byte into 0..255; for example byte -1 becomes 255, which
            // gives "ff".
            String hexString = Integer.toHexString(b & 255);
            // One-digit values such as 10 ("a") are padded on the left with the decoded string
            // until they are two characters long.
            while (hexString.length() < 2) {
                hexString = Base64DecryptUtils.decrypt(new byte[0], 93) + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
