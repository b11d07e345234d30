/*
 * Decodes Base64 input with the given flags through android.util.Base64.
 */
package com.android.lib.string.decrypt.utils;

public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }
}
