/*
 * Builds and edits URL query strings. buildQuery URL-encodes each pair that has a non-null value
 * and joins the pairs with separators, returning null if any encoding fails. replaceParam rewrites
 * the parts of a URL that match a regular expression built around the quoted key, and appendParams
 * applies it once per map entry, with each pass working on the previous result. hasQueryParams
 * parses the URL with Uri and reports whether any listed name is among its query parameter names.
 */
package adsdk.core.impl.base.shared.utils.DeviceInfo;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;
import app.ad.response.AdStringPair;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryUtils {
    public static String replaceParam(String url, String key, String value) {
        // A null or blank url or key returns the original, untrimmed url. Otherwise the trimmed
        // url is returned even when nothing matches.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String trimmedUrl = url.trim();
            String trimmedKey = key.trim();
            if (!TextUtils.isEmpty(trimmedUrl) && !TextUtils.isEmpty(trimmedKey)) {
                // Pattern.quote makes characters such as '.' or '[' in the key match literally.
                // Matcher.quoteReplacement stops '$' or '\' in the value from being read as group
                // references. A null value is inserted as the text "null".
                return trimmedUrl.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 157) + Pattern.quote(trimmedKey) + Base64DecryptUtils.decrypt(new byte[]{}, 154), Matcher.quoteReplacement(trimmedKey + Base64DecryptUtils.decrypt(new byte[]{}, 87) + value));
            }
        }
        return url;
    }

    public static String buildQuery(List<AdStringPair> list) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            for (AdStringPair adStringPair : list) {
                try {
                    // Pairs with a null value are skipped entirely. Any exception while encoding,
                    // such as one from a null key, logs the error and the pair and makes the whole
                    // query null.
                    if (adStringPair.getSecond() != null) {
                        stringBuffer.append(URLEncoder.encode(adStringPair.getFirst(), HexDecryptUtils.decrypt(new byte[]{}, 237)));
                        stringBuffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                        stringBuffer.append(URLEncoder.encode(adStringPair.getSecond(), HexDecryptUtils.decrypt(new byte[]{}, 105)));
                        stringBuffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                    }
                } catch (Exception e) {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 149) + e.toString());
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 86) + adStringPair.toString());
                    return null;
                }
            }
        }
        // Drop the trailing separator
        StringBuffer result = stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1) : stringBuffer;
        // A null or empty list, or one where every value is null, gives an empty string rather
        // than null.
        return result.toString();
    }

    public static String appendParams(String url, Map<String, String> map) {
        if (TextUtils.isEmpty(url) || map == null || map.isEmpty()) {
            return url;
        }
        // Entries are applied in the map's iteration order, which for a HashMap is unspecified,
        // and each replacement works on the result of the one before it.
        for (Map.Entry next : map.entrySet()) {
            if (next != null) {
                url = replaceParam(url, (String) next.getKey(), (String) next.getValue());
            }
        }
        return url;
    }

    public static boolean hasQueryParams(String url, List<String> list) {
        Uri uri;
        // An empty url or an empty name list returns false without parsing.
        if (TextUtils.isEmpty(url) || list == null || list.isEmpty()) {
            return false;
        }
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null) {
            return false;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return false;
        }
        // Names are compared exactly and case-sensitively, and the first listed name that is
        // present returns true.
        for (String it : list) {
            if (queryParameterNames.contains(it)) {
                return true;
            }
        }
        return false;
    }
}
