/*
 * Reads ad display data: picks an ad's color from a JSON color table kept in the SDK settings,
 * builds an AdInfo from an ad's JSON, and tells whether an ad carries usable AdInfo. getAdColor
 * works on its own. hasAdInfo uses the same test that parseAdInfo uses to choose between returning
 * an object and returning null: primaryValue and secondaryValue must both be non-empty.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.AdData2;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.sdk.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfoUtils {
    public static int getAdColor(AdData2 adData2) {
        // This default color is returned when adData2 is null, when the config fails to parse, or
        // when no entry holds a non-empty value for the lookup key.
        int parseColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 246));
        if (adData2 != null) {
            String colorConfig = SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            LogUtil.debugWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 120) + colorConfig);
            if (TextUtils.isEmpty(colorConfig)) {
                colorConfig = Base64DecryptUtils.decrypt(new byte[]{}, 7);
            }
            // Ads of type 25 look up a fixed key instead of their own color key.
            String decrypt = adData2.getType() != 25 ? adData2.getColorKey() : Base64DecryptUtils.decrypt(new byte[]{}, 105);
            try {
                JSONArray jSONArray = new JSONArray(colorConfig);
                // Every entry is read, so when several entries hold the key the last non-empty one
                // wins. For example, [{k:"#FF0000"},{k:"#00FF00"}] gives green. A bad color string
                // makes Color.parseColor throw, which ends the loop through the catch and keeps
                // the color set by earlier entries.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String optString = jSONObject.optString(decrypt);
                    if (!TextUtils.isEmpty(optString)) {
                        parseColor = Color.parseColor(optString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }

    public static AdInfo parseAdInfo(JSONObject jSONObject) {
        AdInfo adInfo = new AdInfo();
        adInfo.primaryValue = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 158));
        adInfo.secondaryValue = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 87));
        // When either value is empty, the method returns null and reads none of the other fields.
        if (!TextUtils.isEmpty(adInfo.primaryValue) && !TextUtils.isEmpty(adInfo.secondaryValue)) {
            JSONArray optJSONArray = jSONObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 248));
            // values is left untouched when the array is missing or empty.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                adInfo.values = new String[optJSONArray.length()];
                for (int i = 0; i < optJSONArray.length(); i++) {
                    adInfo.values[i] = optJSONArray.optString(i);
                }
            }
            adInfo.extra = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            adInfo.detail = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 29));
            adInfo.type = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 202));
            // When the JSON gives no type, one of two fixed types is chosen, depending on whether
            // AdDataParser.isApkAd accepts the same JSON.
            if (TextUtils.isEmpty(adInfo.type)) {
                adInfo.type = AdDataParser.isApkAd(jSONObject) ? Base64DecryptUtils.decrypt(new byte[]{}, 127) : Base64DecryptUtils.decrypt(new byte[]{}, 229);
            }
            LogUtil.debugWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 108) + adInfo.toString());
            return adInfo;
        }
        return null;
    }

    public static boolean hasAdInfo(AdData2 adData2) {
        return (adData2 == null || adData2.getAdInfo() == null || TextUtils.isEmpty(adData2.getAdInfo().primaryValue) || TextUtils.isEmpty(adData2.getAdInfo().secondaryValue)) ? false : true;
    }
}
