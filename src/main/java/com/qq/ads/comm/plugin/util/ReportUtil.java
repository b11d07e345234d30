/*
 * Sends report URLs as GET requests through HttpRequestUtils and skips empty ones. reportFromJson
 * reads the URL from a JSON field unless the config's report type is 1. reportAd sends the
 * AdInfo's URL only when needReport is true.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.AdConfig;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class ReportUtil {

    public static void reportFromJson(AdConfig adConfig, JSONObject jSONObject) {
        if (adConfig != null && jSONObject != null
                && adConfig.getReportType() != 1) {
            reportUrl(jSONObject.optString(
                    HexDecryptUtils.decrypt(new byte[0], 126)
                            ));
        }
    }

    public static void reportUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            HttpRequestUtils.sendGetRequest(str, true);
        }
    }

    public static void reportAd(AdInfo adInfo) {
        if (adInfo != null && adInfo.needReport()) {
            reportUrl(adInfo.getReportUrl());
        }
    }

}
