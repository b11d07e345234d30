/*
 * Formats a byte count as a kilobyte or megabyte string using the English locale.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FormatUtil {
    public static String formatSize(long size) {
        // Only sizes strictly above 1048576 use megabytes, so exactly 1048576 is shown as 1024
        // kilobytes.
        return size > 1048576 ? formatMegabytes(size) : formatKilobytes(size);
    }

    public static String formatKilobytes(long size) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 166), Float.valueOf(size / 1024.0f));
    }

    public static String formatMegabytes(long size) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 195), Float.valueOf(size / 1.048576E06F));
    }
}
