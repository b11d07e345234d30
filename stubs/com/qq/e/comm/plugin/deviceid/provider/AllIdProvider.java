// Stand-in for the Tencent GDT plug-in's device id provider (outside code, not served): the Android id from the
// system settings; an IMEI is not readable by apps on this platform, so it is "".
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;
import android.provider.Settings;

public class AllIdProvider {
    public final boolean androidId;
    public volatile String androidIdValue;

    public AllIdProvider(boolean androidId) {
        this.androidId = androidId;
    }

    public String getId(Context context) {
        if (!androidId || context == null) {
            return "";
        }
        if (androidIdValue == null) {
            fetch(context, false);
        }
        return androidIdValue;
    }

    public void fetch(Context context, boolean force) {
        if (force || androidIdValue == null) {
            androidIdValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
