/*
 * Turns a position id into a network type code and a name. getNetworkType reads an integer setting
 * keyed by the posId itself; a value of 10000 or more is used as a key into CountStore, which
 * gives the final type. isConnected, is4G and getNetworkName all build on it. Each call reads
 * again and overwrites the shared cachedType field.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.manager.SdkContext;
import com.qq.e.comm.plugin.store.CountStore;

import java.util.HashMap;
import java.util.Map;

public class NetTypeUtil {

    public static Map<Integer, String> typeNames = null;

    public static Integer cachedType;

    public static int getNetworkType(String posId) {
        // Example: a setting of 3 returns 3; a setting of 10005 looks up "10005" in CountStore,
        // defaulting to 0.
        cachedType = SdkContext.getInstance().getSettings().getInt(posId, 0);
        if (cachedType < 10000) {
            return cachedType;
        }
        // 10000 及以上的值作为键再查一次
        cachedType = CountStore.getInstance().getInt(String.valueOf(cachedType), 0);
        return cachedType;
    }

    public static boolean isBetweenZeroAndOne(double random) {
        // Both bounds are exclusive, so 0 and 1 return false.
        return random > 0 && random < 1;
    }

    public static boolean isZero(double random) {
        return random == 0;
    }

    public static boolean isConnected(String posId) {
        int type = getNetworkType(posId);
        // Both 0 and 2 count as not connected, although 2 has a name in getNetworkName.
        return type != 0 && type != 2;
    }

    public static boolean is4G(String posid) {
        return getNetworkType(posid) == 4;
    }

    public static String getNetworkName(String posId) {
        if (typeNames == null) {
            typeNames = new HashMap<Integer, String>();
            typeNames.put(2, Base64DecryptUtils.decrypt(new byte[]{}, 50));
            typeNames.put(3, Base64DecryptUtils.decrypt(new byte[]{}, 122));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 146));
        }
        // Names exist only for codes 2, 3 and 4; any other code returns null.
        return typeNames.get(getNetworkType(posId));
    }

}
