package com.xiaomi.ad.common.device;

import android.content.Context;

/** A device id source. */
public abstract class DeviceIdSource {
    public abstract String getId(Context context);
}
