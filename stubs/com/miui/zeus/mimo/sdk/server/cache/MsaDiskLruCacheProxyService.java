// Stand-in for the MiMo ad SDK's client of the system ad service's shared disk cache (MSA). That service is not on
// this device, so saving (a) and restoring (b) a cached file both answer SERVICE_UNAVAILABLE; 0 would be success.
package com.miui.zeus.mimo.sdk.server.cache;

import android.app.Application;

public class MsaDiskLruCacheProxyService {
    public static final int SERVICE_UNAVAILABLE = -1;

    public MsaDiskLruCacheProxyService(Application application) {
    }

    public int a(String filePath) {
        return SERVICE_UNAVAILABLE;
    }

    public int b(String filePath) {
        return SERVICE_UNAVAILABLE;
    }
}
