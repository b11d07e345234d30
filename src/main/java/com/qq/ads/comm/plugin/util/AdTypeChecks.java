/*
 * Small predicates on an ad item's status code and on a sub ad type string.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.load.item.AdItemData;

public class AdTypeChecks {


    public static boolean isDefaultStatus(AdItemData adItemData) {
        return adItemData.getStatus() == 100;
    }

    public static boolean isValidLength(String subAdType) {
        // Null or empty gives false; up to 12 characters is allowed.
        return !TextUtils.isEmpty(subAdType) && subAdType.length() <= 12;
    }

    public static boolean startsWithPrefix(String subAdType) {
        // subAdType must be non-null; isValidLength tests that.
        return subAdType.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 181));
    }
}
