// Stand-in for the Tencent GDT plug-in's device id types (outside code, not served).
package com.qq.e.comm.plugin.deviceid;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

public enum DeviceIdType {
    IMEI(false), ALLID(true);

    final AllIdProvider provider;

    DeviceIdType(boolean androidId) {
        provider = new AllIdProvider(androidId);
    }

    public AllIdProvider getProvider() {
        return provider;
    }
}
