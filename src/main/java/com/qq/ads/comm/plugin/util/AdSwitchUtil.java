/*
 * Reads on/off switches from the SDK settings. reportIfEnabled starts the monitor SDK with a
 * settings value and sends a GET request to a URL built for the position. The three isFeature*Off
 * methods return true when their setting is 0; since each defaults to 0, they report off unless
 * set to a non-zero value.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkContext;
import com.tencent.ams.monitor.sdk.core.MonitorSdk;

public class AdSwitchUtil {

    public static void reportIfEnabled(String posId) {
        // A report needs a non-zero setting (default 1) and a non-empty posId; init runs on every
        // call, before buildUrl.
        if (SdkContext.getInstance().getSettings()
            .getInt(HexDecryptUtils.decrypt(new byte[]{}, 186), 1) != 0 && !TextUtils.isEmpty(posId)) {
            MonitorSdk.getInstance().init(SdkContext.getInstance().getContext(),
                SdkContext.getInstance().getSettings()
                    .getSetting(HexDecryptUtils.decrypt(new byte[]{}, 178)));
            String url = MonitorSdk.getInstance().buildUrl(posId);
            HttpRequestUtils.sendGetRequest(url);
        }
    }

    public static boolean isFeatureAOff() {
        return SdkContext.getInstance().getSettings()
            .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 126),
                0) == 0;
    }

    public static boolean isFeatureBOff() {
        return SdkContext.getInstance().getSettings()
            .getInt(HexDecryptUtils.decrypt(new byte[]{}, 195), 0) == 0;
    }

    public static boolean isFeatureCOff() {
        return SdkContext.getInstance().getSettings()
            .getInt(HexDecryptUtils.decrypt(new byte[]{}, 206), 0) == 0;
    }
}
