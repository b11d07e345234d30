/*
 * Builds log-style messages by formatting a type, tag, current timestamp and text into a decrypted
 * format string, then adding three prefix parts chosen by one random draw against configured
 * thresholds. It also has two character-flag checks on strings. Thresholds come through
 * getIntConfig from the SdkContext singleton's config.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.Random;

@SuppressLint("DefaultLocale")
public class MessageBuilder {
    /**
     * Time-seeded generator shared by every buildMessage call.
     */
    public static final Random random = new Random(System.currentTimeMillis());

   /**
    * The defaultValue is passed through to the config lookup along with the key.
    */
   public static int getIntConfig(String key, int defaultValue){
      return SdkContext.getInstance().getConfig().getInt(key, defaultValue);
   }

    /**
     * Builds a message whose prefix depends on a random draw against configured thresholds.
     * @param tag tag for message
     * @param type message type
     * @param msg message content
     */
    public static String buildMessage(String tag, String type, String msg) {
        // Format message with timestamp
        String messageFormat = Base64DecryptUtils.decrypt(new byte[]{}, 131);
        messageFormat = String.format(messageFormat, type, tag,System.currentTimeMillis(), msg);

        // r lies in 0..99 because nextDouble is below 1.0; for example, 0.537 gives 53.
        int r = (int) (random.nextDouble() * 100.0);
        StringBuilder m = new StringBuilder();
        // All three parts compare the same r against their own threshold. A threshold of 1 takes
        // the first choice only when r is 0, while 100 always does.
        m.append(r < getIntConfig(Base64DecryptUtils.decrypt(new byte[]{}, 15), 1)? HexDecryptUtils.decrypt(new byte[]{72}, 121): Base64DecryptUtils.decrypt(new byte[]{}, 11));
        m.append(r < getIntConfig(Base64DecryptUtils.decrypt(new byte[]{}, 50), 1)? Base64DecryptUtils.decrypt(new byte[]{}, 88): HexDecryptUtils.decrypt(new byte[]{-108}, 164));
        m.append(r < getIntConfig(Base64DecryptUtils.decrypt(new byte[]{}, 36), 100)? HexDecryptUtils.decrypt(new byte[]{41}, 24): HexDecryptUtils.decrypt(new byte[]{90}, 106));
        m.append(messageFormat);
        return m.toString();
    }

    /**
     * 判断字符串中第2位是否为'1'
     * @param str 需要判断的字符串
     * @return 第2位为'1'时返回true，否则返回false
     */
    public static boolean hasFlagAt2(String str) {
        // The string must be longer than 3 even though only index 2 is read, so "ab1" returns
        // false and "ab1x" returns true.
        return str != null && str.length() > 3 && str.charAt(2) == '1';
    }

    /**
     * Same length rule as hasFlagAt2, but the check is at index 1.
     */
    public static boolean hasFlagAt1(String str) {
        return str != null && str.length() > 3 && str.charAt(1) == '1';
    }

}
