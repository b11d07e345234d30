/*
 * Joins two strings with a separator through StringOps.join only when both are non-empty and their
 * combined length is within a configured limit, which defaults to 2000. Otherwise the first string
 * comes back unchanged. Oversized input is logged and reported with an event code. The two join
 * methods differ only in config key, separator, log text and report code. isWellFormed hands
 * pattern checking to StringOps.matches.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.sdk.SdkContext;

/**
 * 拼接字符串，带有长度校验。
 *
 */
public class SafeStringJoiner {

    /**
     * 带有上限的字符串拼接。
     * @param first 第一个字符串
     * @param second 第二个字符串
     * @return 拼接后的字符串
     */
    public static String joinWithLimit(String first, String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            // The limit is read from config on every call. Example: lengths 1500 and 400 total
            // 1900, which is within 2000, so they are joined; 1500 and 600 total 2100, so first is
            // returned. The separator is not counted, so a joined result can exceed the limit by
            // its length.
            int limit = SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 119), 2000);
            if (first.length() + second.length() <= limit) {
                return StringOps.join(first, HexDecryptUtils.decrypt(new byte[]{}, 150), second);
            } else {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 140), new Object[]{first, second});
                // Event 100022 marks that a join was dropped for length in this variant.
                ReportSender.report(100022, null);
                return first;
            }
        } else {
            // A null first comes back as null; a non-empty first with an empty second comes back
            // unchanged and is not reported.
            return first;
        }
    }

    /**
     * 带有上限的字符串拼接（使用另一组配置）。
     * @param substring 第一个字符串
     * @param substring2 第二个字符串
     * @return 拼接后的字符串
     */
    public static String joinWithLimitQuiet(String substring, String substring2) {
        if (!TextUtils.isEmpty(substring) && !TextUtils.isEmpty(substring2)) {
            int limit = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 126), 2000);
            if (substring.length() + substring2.length() <= limit) {
                // This variant joins with a different decoded separator and reads a different
                // limit key.
                return StringOps.join(substring, HexDecryptUtils.decrypt(new byte[]{}, 140), substring2);
            }
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[]{substring, substring2});
            ReportSender.report(100162, null);
        }
        // Reached for both empty and oversized input, but event 100162 is reported only for
        // oversized input.
        return substring;
    }

    public static boolean isWellFormed(String str) {
        return StringOps.matches(str, Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 124));
    }
}
