// Stand-in for the Tencent GDT plug-in's device id types of its device package (outside code, not served).
package com.qq.e.comm.plugin.device;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;

public enum DeviceIdType {
    IMEI(false), ANDROIDID(true);

    final AllIdProvider provider;

    DeviceIdType(boolean androidId) {
        provider = new AllIdProvider(androidId);
    }

    public String getValue(Context context) {
        return provider.getId(context);
    }
}
