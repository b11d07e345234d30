/*
 * Builds JSON objects describing the app package, the system and network state with device
 * identifiers, and the screen and build properties. Each method fills a fresh JSONObject with keys
 * produced at run time by the decrypt helpers and values from the utility classes.
 * RomUtils.isSamsung() decides which identifiers the system and hardware objects carry.
 * collectDeviceInfo only delegates to collectPackageInfo for the calling app.
 */
package device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.util.AppContext;
import app.util.Logger;
import app.util.RomUtils;
import app.util.UuidUtils;
import adsdk.core.impl.base.shared.utils.DeviceInfo.NetworkUtils;
import app.device.ids.DeviceUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Collects device, system and package information into JSON objects.
 */
public final class DeviceInfoCollector {
    /**
     * Returns null for a null context. Otherwise the result is the same as collectPackageInfo with
     * the context's own package name.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        return context == null ? null : collectPackageInfo(context, context.getPackageName());
    }

    /**
     * Never returns null. If any put throws, filling stops there and the object keeps only the
     * entries added before it.
     */
    public static JSONObject collectSystemInfo(Context context) {
        JSONObject systemInfo = new JSONObject();
        try {
            systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 69), DeviceUtils.getLocaleString());
            systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 161), DeviceUtils.getLanguage2());
            systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 100), DeviceUtils.getCountryCode());
            systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), DeviceUtils.getPlatformProperty());
            systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), NetworkUtils.getNetworkType2(context));
            systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), NetworkUtils.getNetStateName(context));
            systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 221), NetworkUtils.getMccMnc(context));
            systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), UuidUtils.newRandomId());
            systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 250), AppContext.isSwitchOn());
            // The set of identifiers collected depends on the ROM check
            if (RomUtils.isSamsung()) {
                // This branch adds two entries in place of the eight in the else branch, so the
                // key set of the result differs by ROM.
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 171), AdvertisingIdHelper.d().c());
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 74), RomUtils.checkSystemProperty(context));
            } else {
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 48), DeviceUtils.getHashedDeviceId(context));
                systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), DeviceUtils.getOaid(context));
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 37), RomUtils.getSystemPropertyString(context));
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 178), DeviceUtils.getAndroidId(context));
                systemInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), NetworkUtils.getLocalIpBase64());
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 47), RomUtils.getRootDirPath(context));
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 26), RomUtils.getDataDirPath(context));
                systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 18), RomUtils.getTempDirPath(context));
            }
            // Added after either branch, so it is present whenever no earlier put has thrown.
            systemInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 49), DeviceUtils.getUserAgent());
        } catch (Exception e) {
            // The exception is logged rather than rethrown, so callers receive the partial object
            // and cannot tell it apart from a complete one.
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 255), e);
        }
        return systemInfo;
    }

    /**
     * Returns null rather than an empty object when the context is null or the package name is
     * null or empty; TextUtils.isEmpty covers both name cases.
     */
    public static JSONObject collectPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject packageInfo = new JSONObject();
        try {
            // The first version entry takes no context or package, while the one two lines down is
            // looked up for packageName.
            packageInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 71), DeviceUtils.getAppVersionCode2());
            packageInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 115), packageName);
            packageInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), DeviceUtils.getAppVersionCode(context, packageName));
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 75), e);
        }
        return packageInfo;
    }

    /**
     * Like the other collectors, this logs failures and returns whatever was filled. On a
     * non-matching ROM it returns early with the twelve common entries; on a matching ROM it holds
     * fourteen.
     */
    public static JSONObject collectHardwareInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 45), DeviceUtils.getMinScreenPixels(context));
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), DeviceUtils.getMaxScreenPixels(context));
            // The density is cast to int, which drops any fraction; for example, 2.75 becomes 2.
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 159), (int) DeviceUtils.getScreenDensity(context));
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 122), Build.MODEL);
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), Build.DEVICE);
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 188), DeviceUtils.getOsVersion(context));
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), DeviceUtils.getIncrementalVersion());
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 101), DeviceUtils.getSystemProperty());
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), RomUtils.getRomType());
            // Lowercasing with Locale.US keeps the value independent of the device locale; under a
            // Turkish locale, "I" would otherwise become a dotless i.
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), Build.MANUFACTURER.toLowerCase(Locale.US));
            // The ROM check result is stored as a boolean entry, and the same check is repeated
            // below to decide the early return.
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), RomUtils.isSamsung());
            // Both the key and the value come from the decrypt helper, so this entry is fixed
            // rather than read from the device.
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 57));
            // ROM specific fields are only added when the ROM check passes
            if (!RomUtils.isSamsung())
                return deviceInfo;
            deviceInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), DeviceUtils.getRomVersion());
            deviceInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 114), DeviceUtils.getBuildProperty());
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 51), e);
        }
        return deviceInfo;
    }
}
