package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.plugin.core.SdkContext;

/** The device state reported with the plug-in's state payload: (charging, screen off), each 1 or 0. */
public class DeviceStateUtil {
    public static Pair<Integer, Integer> getStatePair() {
        Context context = SdkContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        boolean charging = DeviceInfo2.isCharging(DeviceInfo2.getBatteryStatusIntent(context));
        return new Pair<>(charging ? 1 : 0, DeviceInfo2.isScreenOff(context) ? 1 : 0);
    }
}
