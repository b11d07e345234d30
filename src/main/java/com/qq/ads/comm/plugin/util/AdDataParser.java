/*
 * Reads ad descriptions from JSON into AdData and AdExtraInfo, using keys produced at runtime by
 * the decrypt helpers. isApkAd and isAppAdType classify an ad from integer fields of the top-level
 * object. getLandingUrl and parseAdData use that classification to choose which nested objects to
 * read, and they test the app type first. Missing fields fall back to org.json's opt defaults
 * rather than throwing.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdExtraInfo;

import org.json.JSONObject;

public class AdDataParser {

    /**
     * Null input gives false. When the flag field is 1, types 19 and 12 are excluded; otherwise
     * any of 19, 12, 5 and 38 counts. For example, flag 1 with type 12 gives false, flag 0 with
     * type 12 gives true, and type 38 gives true either way.
     */
    public static boolean isApkAd(JSONObject jSONObject) {
        if (jSONObject != null) {
            boolean z = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 112)) == 1;
            int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 24));
            if (!z || !isSpecialAdType(optInt)) {
                return isSupportedAdType(optInt);
            }
        }
        return false;
    }

    public static boolean isAppAdType(JSONObject jSONObject) {
        // A missing field reads as 0, so it gives false.
        return jSONObject != null && jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 116)) == 38;
    }

    public static boolean isSupportedAdType(int i) {
        return i == 19 || i == 12 || i == 5 || i == 38;
    }

    public static boolean isSpecialAdType(int i) {
        return i == 19 || i == 12;
    }

    /**
     * An object that passes both tests takes the app-type path. On the apk path, the string comes
     * from the deeper nested object when it exists, otherwise from its parent. The result is null
     * when a needed nested object is missing.
     */
    public static String getLandingUrl(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 102));
            if (isAppAdType(jSONObject) && optJSONObject != null) {
                return optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 121));
            }
            if (isApkAd(jSONObject) && optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 204));
                if (optJSONObject2 != null) {
                    JSONObject optJSONObject3 = optJSONObject2.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 170));
                    return optJSONObject3 != null ? optJSONObject3.optString(HexDecryptUtils.decrypt(new byte[0], 129)) : optJSONObject2.optString(HexDecryptUtils.decrypt(new byte[0], 156));
                }
                return null;
            }
        }
        return null;
    }

    /**
     * jSONObject must not be null, because optJSONObject is called on it directly. Extra info is
     * parsed whenever both nested objects exist, whatever the ad type.
     */
    public static AdData parseAdData(JSONObject jSONObject) {
        AdData adData = new AdData();
        JSONObject optJSONObject = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 6));
        if (optJSONObject != null) {
            JSONObject optJSONObject2 = optJSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 134));
            if (optJSONObject2 != null) {
                adData.setExtraInfo(parseAdInfo(optJSONObject2));
            }
        }
        String str = "";
        if (isAppAdType(jSONObject) && optJSONObject != null) {
            adData.setPackageName(optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 85)));
            // An absent score or download count defaults to 5 or 100000 here. In the apk branch
            // the opt default of 0 applies instead.
            adData.setScore(optJSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 20), 5));
            adData.setDownloadCount(optJSONObject.optLong(HexDecryptUtils.decrypt(new byte[0], 48), 100000));
            adData.setPrice(optJSONObject.optDouble(Base64DecryptUtils.decrypt(new byte[0], 81)));
            adData.setIconUrl(optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 243)));
            adData.setAppName(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 185)));
            adData.setDescription(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 53)));
            adData.setPackageSize(optJSONObject.optLong(HexDecryptUtils.decrypt(new byte[0], 237)));
            // Must come after setPackageName, because the status lookup reads the stored package
            // name.
            adData.setApkStatus(ApkManager.getInstance().getStatus(adData.getPackageName()));
        } else if (isApkAd(jSONObject) && optJSONObject != null) {
            JSONObject optJSONObject3 = optJSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 137));
            // Without this nested object the apk branch sets nothing, so at most the extra info is
            // filled.
            if (optJSONObject3 != null) {
                JSONObject optJSONObject4 = optJSONObject3.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 13));
                if (optJSONObject4 != null) {
                    str = optJSONObject4.optString(Base64DecryptUtils.decrypt(new byte[0], 84));
                } else {
                    str = optJSONObject3.optString(Base64DecryptUtils.decrypt(new byte[0], 33));
                }
                adData.setPackageName(str);
                adData.setScore(optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 100)));
                adData.setPrice(optJSONObject.optDouble(Base64DecryptUtils.decrypt(new byte[0], 249)));
                adData.setIconUrl(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 8)));
                adData.setDescription(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 132)));
                adData.setPackageSize(optJSONObject.optLong(Base64DecryptUtils.decrypt(new byte[0], 127)));
                adData.setApkStatus(ApkManager.getInstance().getStatus(adData.getPackageName()));
                // Download count and app name come from a nested object when it exists, otherwise
                // from the top-level object.
                JSONObject optJSONObject5 = optJSONObject3.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 187));
                if (optJSONObject5 != null) {
                    JSONObject optJSONObject6 = optJSONObject5.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 237));
                    if (optJSONObject6 == null) {
                        adData.setDownloadCount(optJSONObject.optLong(Base64DecryptUtils.decrypt(new byte[0], 249)));
                        // The app name is left unset in this case
                        return adData;
                    } else {
                        adData.setDownloadCount(optJSONObject6.optLong(HexDecryptUtils.decrypt(new byte[0], 64)));
                        str = optJSONObject6.optString(HexDecryptUtils.decrypt(new byte[0], 197));
                    }
                } else {
                    adData.setDownloadCount(optJSONObject.optLong(Base64DecryptUtils.decrypt(new byte[0], 13)));
                    str = optJSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 1));
                }
                adData.setAppName(str);
            }
        }
        return adData;
    }

    /**
     * jSONObject must not be null. Missing strings become empty and a missing update time becomes
     * 0.
     */
    public static AdExtraInfo parseAdInfo(JSONObject jSONObject) {
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        adExtraInfo.setDeveloper(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 206)));
        adExtraInfo.setVersion(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 213)));
        adExtraInfo.setUpdateTime(jSONObject.optLong(HexDecryptUtils.decrypt(new byte[0], 179)));
        adExtraInfo.setPrivacyUrl(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 195)));
        adExtraInfo.setPermissionUrl(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 30)));
        adExtraInfo.setDescriptionUrl(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 77)));
        return adExtraInfo;
    }
}
