/*
 * Decodes the Base64 bytes in bData and passes the decoded bytes, with k, to
 * HexDecryptUtils.decrypt. The input and the returned string are both checked for null before the
 * string is returned.
 */
package com.android.lib.string.decrypt;

import com.android.lib.string.decrypt.utils.Base64;

import lib.runtime.checks.NullChecks;

public final class Base64DecryptUtils {

    public static final Base64DecryptUtils INSTANCE = new Base64DecryptUtils();

    private Base64DecryptUtils() {
    }

    public static final String decrypt(byte[] bData,int k) {
        NullChecks.checkParameterNotNull(bData, "src");
        byte[] b64Decode = Base64.decode(bData, 0);
        String decrypt = HexDecryptUtils.decrypt(b64Decode, k);
        NullChecks.checkValueNotNull(decrypt, "decrypt(b64Decode,k)");
        return decrypt;
    }

}
