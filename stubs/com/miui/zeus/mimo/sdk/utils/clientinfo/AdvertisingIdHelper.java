// Stand-in for the MiMo ad SDK's advertising-id reader: this device has no advertising-id service, so the id is "".
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();
    private final String id = "";

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    public String c() {
        return id;
    }
}
