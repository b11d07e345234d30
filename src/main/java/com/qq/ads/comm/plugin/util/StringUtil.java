package com.qq.ads.comm.plugin.util;

import android.net.Uri;

/** Query parameters of a URL. */
public class StringUtil {
    /** Sets the parameter: replaces its values in the URL, or adds it. */
    public static String putQueryParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }

    /** Appends the parameter, keeping any that the URL has. */
    public static String addQueryParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
