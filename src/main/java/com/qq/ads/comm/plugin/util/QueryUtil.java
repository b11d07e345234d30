/*
 * Adds ad-related query parameters to links and checks whether an id appears in a configured list.
 * appendAdParams only changes links for display types 1 and 4, and isIdInConfig parses a separated
 * list from settings on every call.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData2;

import java.util.HashSet;
import java.util.Set;

public class QueryUtil {
    public static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 24);

    public static String appendAdParams(String link, AdData2 paramADData) {
        String query;
        // Any other display type, an empty link or null data returns the link unchanged.
        if ((!TextUtils.isEmpty(link)) && (paramADData != null) && ((paramADData.getDisplayType() == 1) || (paramADData.getDisplayType() == 4))) {
            query = HexDecryptUtils.decrypt(new byte[]{}, 179);
            // Without media a fixed value is used; with media, width greater than height selects
            // one value, and square or taller media selects the other.
            if (paramADData.hasMedia()) {
                if (paramADData.getMediaWidth() > paramADData.getMediaHeight()) {
                    query = HexDecryptUtils.decrypt(new byte[]{}, 88);
                } else {
                    query = HexDecryptUtils.decrypt(new byte[]{}, 42);
                }
            }
            link = StringUtil.putQueryParam(link, HexDecryptUtils.decrypt(new byte[]{}, 85), query);
            link = StringUtil.putQueryParam(link, HexDecryptUtils.decrypt(new byte[]{}, 62), String.valueOf(paramADData.getExtra().value));
        }
        return link;
    }

    public static String appendParam(String link, String value) {
        link = StringUtil.addQueryParam(link, HexDecryptUtils.decrypt(new byte[]{}, 204), value);
        return link;
    }

    public static boolean isIdInConfig(String key, int id) {
        String r1 = SdkContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 22), key, HexDecryptUtils.decrypt(new byte[]{}, 181));
        // split treats its argument as a regular expression.
        String[] resArray = r1.split(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        Set localHashSet = new HashSet();
        try {
            for (String str : resArray) {
                // Parsing stops at the first entry that is not an integer; entries before it are
                // kept and later ones are lost, so a list like 1,x,3 matches 1 but not 3.
                localHashSet.add(Integer.parseInt(str));
            }
        } catch (Exception localException) {
            LogUtil.log(LOG_TAG, localException.getMessage());
        }
        return localHashSet.contains(id);
    }
}
