/*
 * Supplies the OAID, read through DeviceUtils with the SDK's context, and a JSON object describing
 * the device build.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;

import app.device.ids.DeviceUtils;

import com.qq.e.comm.plugin.core.SdkContext;

import org.json.JSONException;
import org.json.JSONObject;

/** Device facts of the plug-in's reports. */
public class DeviceInfo {
    public static String getOaid() {
        return DeviceUtils.getOaid(SdkContext.getInstance().getContext());
    }

    /** Model, maker, OS version and API level. */
    public static Object getInfo() {
        JSONObject info = new JSONObject();
        // The puts are chained in order; if one throws, the error is logged and the object is
        // returned with the fields put before it.
        try {
            info.put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                    .put("osVersion", Build.VERSION.RELEASE).put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            LogUtil.error(e.getMessage(), e);
        }
        return info;
    }
}
