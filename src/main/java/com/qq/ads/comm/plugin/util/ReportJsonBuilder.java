/*
 * Builds JSON reports about SDK and device state, then encrypts and Base64-encodes them into a
 * single string. buildEncodedReport records an install check, a feature switch, flags, the version
 * name and per-ad-type flags from buildAdTypeFlags. buildStatReport records device state, device
 * info and a settings index. Both return an empty string on any exception. decodeAndDecrypt
 * reverses encryptAndEncode.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.base.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.encoding.Encodings;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport;
import com.qq.e.comm.plugin.intersitial2.InterstitialSupport;
import com.qq.e.comm.plugin.module.ModuleChecker;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBuilder {
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 69);

    public static String buildEncodedReport(String posId) {
        try {
            JSONObject json = new JSONObject();
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), ApkInstallChecker.isInstalled(SdkContext.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 156)));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), FeatureSwitch.getValue());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 208), AdFlagUtil.getCompositeFlags(posId));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 24), PackageUtil.getSelfVersionName());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 37), buildAdTypeFlags(posId));
            String content = json.toString();
            String encoded = encryptAndEncode(content);
            LogUtil.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 79), new Object[]{content, encoded});
            return encoded;
        } catch (Exception e) {
            LogUtil.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * 上报内容
     */
    public static String buildStatReport(Map<String, Object> map) {
        // Event 1408000 is sent before the report is built, so it goes out even when building
        // fails.
        ReportSender.send(1408000, null);
        try {
            int index = 0;
            Object value;
            // index stays 0 when the map is null or the looked-up value is not a String.
            if (map != null && (value = map.get(HexDecryptUtils.decrypt(new byte[]{}, 63))) instanceof String) {
                index = SettingsStore.getInstance().lookupIndex((String) value);
            }
            int count = SettingsStore.getInstance().size();
            JSONObject json = new JSONObject();
            // The setting must be exactly 1. When it is, the second element of the state pair and
            // the Android ID are added.
            boolean enabled = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 130), 0) == 1;
            Pair pair = DeviceStateUtil.getStatePair();
            if (pair != null) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 111), pair.first);
                if (enabled) {
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), pair.second);
                }
            }
            if (enabled) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 109), DeviceIdType.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
            }
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), DeviceInfo.getInfo());
            // Stores the sum of the store size and the looked-up index; for example, size 5 and
            // index 2 give 7.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 236), count + index);
            String content = json.toString();
            String encoded = encryptAndEncode(content);
            LogUtil.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 116), new Object[]{content, encoded});
            return encoded;
        } catch (Exception e) {
            LogUtil.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * 按广告类型生成标记
     *
     * @throws JSONException
     */
    public static JSONObject buildAdTypeFlags(String posId) throws JSONException {
        // Every included ad type code maps to 2. Splash is always present, and the other types are
        // added only when their checks pass for posId.
        JSONObject json = new JSONObject();
        json.put(String.valueOf(AdType.SPLASH.code), 2);
        if (InterstitialSupport.isSupported(posId)) {
            json.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressSupport.isSupported(posId)) {
            json.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
        }
        Context context = SdkContext.getInstance().getContext();
        // Each of the two module-based types needs both the module check and the cache flag check
        // to pass.
        if (ModuleChecker.isAvailable(HexDecryptUtils.decrypt(new byte[]{}, 32), context, posId) && AdCacheHelper.checkCacheFlag(Base64DecryptUtils.decrypt(new byte[]{}, 0), posId)) {
            json.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (ModuleChecker.isAvailable(HexDecryptUtils.decrypt(new byte[]{}, 56), context, posId) && AdCacheHelper.checkCacheFlag(Base64DecryptUtils.decrypt(new byte[]{}, 197), posId)) {
            json.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        }
        return json;
    }

    /**
     * 将内容加密并编码
     *
     * @throws CryptoUtil.CryptoException
     */
    public static String encryptAndEncode(String content) throws CryptoUtil.CryptoException {
        // Null or empty content is logged as an error and returns an empty string without
        // encrypting.
        String result = "";
        if (TextUtils.isEmpty(content)) {
            LogUtil.error(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 145));
            return result;
        }
        // Flag 10 is Base64.URL_SAFE (8) combined with NO_WRAP (2), so the output has no line
        // breaks. Matches of a fixed pattern are then removed.
        String encoded = Base64.encodeToString(CryptoUtil.encode(content.getBytes(Encodings.DEFAULT_CHARSET)), 10).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 105), "");
        LogUtil.debug(HexDecryptUtils.decrypt(new byte[]{}, 188) + content + HexDecryptUtils.decrypt(new byte[]{}, 207) + encoded, new Object[0]);
        return encoded;
    }

    /**
     * 将加密后进行解密
     *
     * @throws CryptoUtil.CryptoException
     */
    public static String decodeAndDecrypt(String content) throws CryptoUtil.CryptoException {
        String result = "";
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        // Decodes with the same Base64 flags used in encryptAndEncode. A null result from
        // CryptoUtil.decode gives an empty string.
        byte[] bytes = CryptoUtil.decode(Base64.decode(content, 10));
        return bytes != null ? new String(bytes, Encodings.DEFAULT_CHARSET) : result;
    }
}
