/*
 * Static upload settings. They cover a device check that requires two non-empty device ids on a
 * device not restricted for tag, a synchronized enable flag, a network-connected switch, and an
 * upload interval looked up per network type.
 */
package com.xiaomi.onetrack.storage;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;

public class UploadConfig {
    private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 16);
    private volatile static boolean uploadEnable = false;
    private volatile static boolean inited = true;

    public static boolean isDeviceInfoValid() {
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            String[] deviceIds = configManager.getDeviceIds();

            // Reads indexes 0 and 1, so a null or shorter array throws and the catch below returns
            // false.
            boolean hasImei = !TextUtils.isEmpty(deviceIds[0]) && !TextUtils.isEmpty(deviceIds[1]);

            boolean isBlockedModel = DeviceInfo.isRestricted(tag);
            if (hasImei && !isBlockedModel) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.logException(tag, Base64DecryptUtils.decrypt(new byte[]{}, 246), e);
            return false;
        }
    }

    public synchronized static boolean getEnabled() {
        return uploadEnable;
    }

    public static boolean checkSwitch() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getUploadInterval(int networkType) {
        // In debug mode the interval is always 0, whatever the network type.
        if (Logger.debugMode) {
            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 178));
            return 0;
        } else {
            // Kept when the lookup fails, for example when the map has no entry and unboxing null
            // throws.
            int interval = 60000;
            try {
                // Keys are offset by one: network type 0 reads map key 1, and type 2 reads key 3.
                interval = com.xiaomi.onetrack.storage.ConfigManager.getFrequencyMap().get(networkType + 1);
            } catch (Exception e) {
                // keep the default interval
            }

            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 185) + interval);
            return interval;
        }
    }

    public synchronized static void setEnabled(boolean enable) {
        uploadEnable = enable;
    }
}
