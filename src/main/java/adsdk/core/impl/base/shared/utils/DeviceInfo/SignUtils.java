/*
 * Computes an MD5 signature over one built string. Fixed separators frame firstPart and
 * secondPart, then come the parameters deduplicated and sorted by key, each URL-encoded as key,
 * separator and value, then a separator and signKey. The signature depends only on which keys
 * appear and on each key's last value, not on the order of the list.
 */
package adsdk.core.impl.base.shared.utils.DeviceInfo;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Md5Util;
import app.ad.response.AdStringPair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SignUtils {
    /** Hashes the two leading parts, the key-sorted parameters and the trailing key. */
    public static String buildSign(String firstPart, String secondPart, List<AdStringPair> list, String signKey) {
        StringBuilder builder = new StringBuilder();
        StringBuilder paramBuilder = new StringBuilder();
        // With a null list the leading literals and both parts are left out, and only the trailing
        // separator and signKey are hashed.
        if (list != null) {
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 42));
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            builder.append(firstPart);
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 38));
            builder.append(secondPart);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            HashMap hashMap = new HashMap();
            ArrayList<String> arrayList = new ArrayList<>();
            for (AdStringPair adStringPair : list) {
                // Null pairs and pairs with an empty key are dropped.
                if (!(adStringPair == null || TextUtils.isEmpty(adStringPair.getFirst()))) {
                    String first = adStringPair.getFirst();
                    // A repeated key keeps its first place in the key list, but the map holds its
                    // last pair. With pairs (a,1) and (a,2), a is signed with 2.
                    if (!hashMap.containsKey(first)) {
                        arrayList.add(first);
                    }
                    hashMap.put(first, adStringPair);
                }
            }
            // Natural String order compares UTF-16 code units, so uppercase keys sort before
            // lowercase ones: "Z" comes before "a".
            Collections.sort(arrayList);
            for (String name : arrayList) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                }
                paramBuilder.append(URLEncoder.encode(name));
                paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 63));
                // The one-argument URLEncoder.encode uses the platform default charset, and a null
                // value throws here.
                paramBuilder.append(URLEncoder.encode(((AdStringPair) hashMap.get(name)).getSecond()));
            }
        }
        // The trailing separator and signKey are added even when no parameters were written.
        paramBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 43));
        paramBuilder.append(signKey);
        builder.append(paramBuilder.toString());
        return Md5Util.md5(builder.toString());
    }
}
