/*
 * Chooses a launch configuration for this device from a JSON array, read from the SDK settings or,
 * when that is empty, from a built-in Base64 default. The first entry whose manufacturer list
 * contains Build.MANUFACTURER, ignoring case, is cached in cachedConfig. The flag checks load that
 * cache lazily and then compare the caller's mask with the entry's flags. Once the mask matches,
 * buildLaunchIntent fills the URI template with the trace id for each listed package. It returns
 * the first intent the package manager can resolve to an activity.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Encodings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按设备厂商的配置，生成用于唤起应用的 Intent
 */
public class DeviceConfigUtil {
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 6);
    public static long getMask() {
        return 15L;
    }
    /**
     * One parsed entry, which is kept only when it matches this device's manufacturer.
     */
    public static class LaunchConfig {
        public String manufacturers;   // 设备厂商
        public String[] packages;      // 应用的包名
        public String uriTemplate;     // 用于唤起应用的uri字符串，通过 String.format 填入一个参数
        public long flags;     // 标志位
    }
    /**
     * Volatile, so a config loaded on one thread is seen by other threads. It is set only by
     * loadConfig. It stays null when no entry matches, so every later flag check calls loadConfig
     * again.
     */
    public static volatile LaunchConfig cachedConfig;

    public static boolean isFlagFour(){
        // True only when flags equal 4 exactly. For example, flags 12 gives false here, while
        // isCurrentFlag(4) gives true.
        return isExactFlag(0x4);
    }
    public static boolean isFlagEight(){
        return isExactFlag(0x8);
    }
    /**
     * 构造唤起应用的 Intent
     *
     * @param context 上下文
     * @param traceId 填入 uri 模板的参数
     * @param pMask   位掩码，按位且，结果大于0即可
     */
    public static Intent buildLaunchIntent(Context context, String traceId, long pMask) {
        if (TextUtils.isEmpty(traceId)) {
            return null;
        }
        // This check also loads the config. A true result means cachedConfig is non-null, so its
        // fields can be read below.
        if (!isCurrentFlag(pMask)) {
            return null;
        }
        String[] packages = cachedConfig.packages;
        String uriTemplate = cachedConfig.uriTemplate;

        LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 116), new Object[]{packages, uriTemplate});

        if (null == packages || 0 == packages.length) {
            return null;
        }
        for (String packageName : packages) {
            // An empty template skips every package, so the method then returns null.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(uriTemplate)) {
                continue;
            }
            String url = String.format(uriTemplate, traceId);
            Uri scheme = Uri.parse(url);
            String action = Base64DecryptUtils.decrypt(new byte[]{}, 246);
            Intent intent = new Intent(action, scheme);
            intent.setPackage(packageName);
            // This lets the intent be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Packages are tried in their listed order, and the first one that resolves is
            // returned.
            Intent target = resolveIntent(context, intent);
            if (null != target) {
                return target;
            }
        }
        return null;
    }
    public static boolean isCurrentFlag(long pMask) {
        boolean flag = false;
        // A zero or negative mask returns false without loading the config.
        if (0 < pMask) {
            if (null == cachedConfig) {
                loadConfig();
            }
            if (null != cachedConfig) {
                // Any shared bit is enough. Mask 6 against flags 4 gives 4, so the result is true.
                flag = (pMask & cachedConfig.flags) > 0;
            }
        }
        return flag;
    }
    public static boolean isExactFlag(long pMask) {
        boolean flag = false;
        if (0 < pMask) {
            if (null == cachedConfig) {
                loadConfig();
            }
            if (null != cachedConfig) {
                flag = cachedConfig.flags == pMask;
            }
        }
        return flag;
    }
    public static void loadConfig() {
        String configs = SdkContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        if (TextUtils.isEmpty(configs)) {                 // 没有配置时，使用内置的默认配置
            byte[] bytes = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64.DEFAULT);
            if (null != bytes) {
                configs = new String(bytes, Encodings.DEFAULT_CHARSET);
            }
        }
        // Malformed JSON is only logged, and it leaves cachedConfig as it was.
        try {
            JSONArray jsonArray = new JSONArray(configs);
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (null == object) {
                    continue;
                }
                LaunchConfig config = new LaunchConfig();
                // 设备厂商可能有多个，不分大小写
                config.manufacturers = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 153));
                // packages 分割为多个包名
                String packages = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 112));
                if (null != packages) {
                    config.packages = packages.split(HexDecryptUtils.decrypt(new byte[]{}, 177));
                }
                // When the key is absent, the second argument becomes the template.
                config.uriTemplate = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 206));
                // optLong gives 0 when the key is absent, so such an entry fails every flag check.
                config.flags = object.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 59));
                // The entry is fully parsed before this check. Entries without manufacturers are
                // still built, then dropped.
                if (TextUtils.isEmpty(config.manufacturers)) {
                    continue;
                }
                String[] all = config.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                if (all.length <= 0) {
                    continue;
                }
                boolean findDev = false;
                for (String dev : all) {
                    if (!TextUtils.isEmpty(dev) && dev.equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                        findDev = true; break;
                    }
                }
                if (findDev) {
                    // Only the first matching entry is cached, and the entries after it are not
                    // read.
                    cachedConfig = config; break;
                }
            }
        } catch (JSONException e) {
            LogUtil.error(logTag, e.getMessage());
        }
    }
    public static Intent resolveIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits matches to activities that accept the default category, which
        // are the ones startActivity could launch. On success the same intent object is returned.
        ResolveInfo resolve = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Intent target = null;
        if (null != resolve) {
            target = intent;                  // 满足要求的intent
        }
        return target;
    }
}
