/*
 * Turns a settings string of id-and-package pairs into joined text listing the ids whose packages
 * are installed. getInstalledAppsText splits the setting into entries, parseIdPairs maps ids to
 * package names, and joinInstalledIds checks each package. The joined result is cached together
 * with the setting value it came from.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsUtil {
    /**
     * cachedAppList is returned only while cachedAppKey equals the current setting value.
     */
    public static volatile String cachedAppList;
    public static volatile String cachedAppKey;

    public static String getInstalledAppsText() {
        try {
            // 配置值未变化时直接使用缓存结果
           Context context = SdkContext.getInstance().getContext();
            String appsKey = SdkContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 245));
            if (TextUtils.isEmpty(appsKey)) {
                return "";
            } else if (cachedAppKey == null || !cachedAppKey.equals(appsKey)) {
                if (context != null && !TextUtils.isEmpty(appsKey)) {
                    String joinText = joinInstalledIds(context, parseIdPairs(appsKey.split(Base64DecryptUtils.decrypt(new byte[]{}, 114))));
                    // 记录结果及对应的配置值
                    cachedAppList = joinText;
                    cachedAppKey = appsKey;
                    return joinText;
                }
            } else {
                LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 164), new Object[0]);
                return cachedAppList;
            }

        } catch (Throwable ex) {
            // 出错时返回空字符串
        }
        // Also reached when any exception is thrown while reading the setting or checking
        // packages.
        return "";
    }

    public static String joinInstalledIds(Context context, Map<Integer, String> idToPackageMap) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : idToPackageMap.entrySet()) {
            boolean installed = ApkInstallChecker.isInstalled(context, entry.getValue());
            if (installed) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 127)).append(entry.getKey());
            }
        }
        // Each installed id is added after a separator, and substring(1) drops the first
        // character. Text of length 1 or less becomes empty. Ids follow HashMap iteration order.
        return builder.length() > 1 ? builder.substring(1) : "";
    }

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> parseIdPairs(String[] idAndPackageArr) {
        Map<Integer, String> map = new HashMap<>();
        for (String idAndPackage : idAndPackageArr) {
            if (!TextUtils.isEmpty(idAndPackage)) {
                String[] arr = idAndPackage.split(HexDecryptUtils.decrypt(new byte[]{}, 195));
                // Entries that do not split into exactly two parts are skipped, and so are entries
                // whose first part is not an integer. A repeated id keeps the last package seen.
                if (arr.length == 2) {
                    try {
                        int id = Integer.parseInt(arr[0]);
                        map.put(id, arr[1]);
                    } catch (Throwable e) {
                        // 忽略无法解析的条目
                        continue;
                    }
                }
            }
        }
        return map;
    }
}
