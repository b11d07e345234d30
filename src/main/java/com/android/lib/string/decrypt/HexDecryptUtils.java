package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class HexDecryptUtils {

    private HexDecryptUtils() {
    }

    /** Applies no key: the bytes are given back as they are, as text. */
    public static String decrypt(byte[] data, int k) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
