/*
 * Converts an ADSize request into a concrete width and height in dp, clamped to the device screen.
 * Screen pixels are converted to dp through DeviceUtils so the result can be compared directly
 * with the requested values. A warning is logged for a non-positive size that is not one of the
 * accepted values, but computation continues either way.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import app.device.ids.DeviceUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {
    public static Pair<Integer, Integer> computeAdSize(ADSize adSize, Context paramContext) {
        // -1 is the only non-positive width accepted without a warning; any other non-positive
        // width is still treated as full screen width below.
        if ((adSize.getWidth() <= 0) && (adSize.getWidth() != -1)) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 155), null);
        }
        // -2 is the only non-positive height accepted without a warning.
        if ((adSize.getHeight() <= 0) && (adSize.getHeight() != -2)) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 2), null);
        }
        int screenDpWidth = DeviceUtils.pxToDp(paramContext, DeviceUtils.getScreenWidth(paramContext));
        int screenDpHeight = DeviceUtils.pxToDp(paramContext, DeviceUtils.getScreenHeight(paramContext));
        int w;
        if (adSize.getWidth() <= 0) {
            w = screenDpWidth;
        } else {
            w = adSize.getWidth();
        }
        // Any negative height, including -2, becomes 0. For example, ADSize(-1, -2) on a 360x640
        // dp screen gives (360, 0).
        int h = Math.max(adSize.getHeight(), 0);
        // Both values are capped at the screen size, so ADSize(400, 300) on a 360x640 dp screen
        // gives (360, 300).
        if (w > screenDpWidth) {
            w = screenDpWidth;
        }
        if (h > screenDpHeight) {
            h = screenDpHeight;
        }
        return new Pair<>(w, h);
    }

}
