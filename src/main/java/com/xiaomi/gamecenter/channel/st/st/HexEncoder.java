/*
 * Hex text of bytes, delegated to HashUtils.toHexString with the flag true.
 */
package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.onetrack.config.HashUtils;

public class HexEncoder {
    public static String encode(byte[] data) {
        return HashUtils.toHexString(data, true);
    }
}
