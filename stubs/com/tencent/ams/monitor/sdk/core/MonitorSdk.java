// Stand-in for the Tencent AMS monitor SDK (outside code, not served): init takes the monitor's base URL, and
// buildUrl gives that URL with the placement id as query parameter "posid" (null before init or without a URL).
package com.tencent.ams.monitor.sdk.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class MonitorSdk {
    static final MonitorSdk INSTANCE = new MonitorSdk();
    volatile String baseUrl;

    public static MonitorSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String config) {
        baseUrl = config;
    }

    public String buildUrl(String posId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("posid", posId).build().toString();
    }
}
