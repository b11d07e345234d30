/*
 * Gives the ad code the screen size by handing the context to the app's device-info helper; it
 * keeps no state.
 */
package adsdk.core.base.common.util;

import android.content.Context;

import app.asset.loader.DeviceInfo;
import app.asset.loader.IntPair;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Screen width and height in pixels (app.asset.loader.DeviceInfo). */
    public static IntPair getDimensions(Context context) {
        return DeviceInfo.getScreenSize(context);
    }
}
