/*
 * Supplies the device's OAID through one lazily created shared instance and caches the first
 * non-empty value for later calls. Each lookup runs under the instance lock. It tries a legacy
 * path when DeviceInfo asks for it; otherwise it tries a settings provider and then a MIUI
 * provider. After three uncached lookups, no source is asked again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.DebugChecker;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.MiuiOaidProvider;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidProvider;

public class OaidManager {

    private static final String TAG = "";
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile OaidManager instance;
    private volatile String oaid = "";
    
    private volatile boolean initialized = false;

    private final int MAX_RETRY_COUNT = 3;

    /**
     * Counts every uncached lookup, successful or not. It is only changed under the instance lock
     * and is compared against MAX_RETRY_COUNT.
     */
    private volatile int retryCount = 0;

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryLimitReached() {
        return retryCount >= MAX_RETRY_COUNT;
    }

    /**
     * Example: if every source returns empty on three calls, retryCount reaches 3 and the fourth
     * call returns the empty cached value without asking any source. While the debug restriction
     * is active, the call throws if debug logging is on; otherwise it logs and returns "" without
     * touching the counter.
     */
    public String getOaid(Context context) {
        synchronized (this) {
            if (DebugChecker.isRestricted()) {
                if (Logger.debugEnabled) {
                    throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                }
                Logger.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 27));
                return "";
            }

            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }

            // 重试次数达到上限则不再获取 oaid
            if (isRetryLimitReached()) {
                Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 133));
                return oaid;
            }

            // 采用老的方式获取OAID
            if(DeviceInfo.useLegacyOaid()){
                // The legacy result is stored and returned even when it is null or empty, so the
                // other sources are not tried in that call.
                oaid = DeviceIdUtils.getOaid(context);
                retryCount++;
                return oaid;
            }

            String settingsOaidProvider = new SettingsOaidProvider().getOaid(context);
            if (settingsOaidProvider != null && !settingsOaidProvider.equals("")) {
                oaid = settingsOaidProvider;
                retryCount++;
                return settingsOaidProvider;
            }

            String miuiOaidProvider = new MiuiOaidProvider().getOaid(context);
            if (miuiOaidProvider != null && !miuiOaidProvider.equals("")) {
                oaid = miuiOaidProvider;
                retryCount++;
                return miuiOaidProvider;
            }

            retryCount++;
            return oaid;
        }
    }
}
