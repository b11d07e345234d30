// Stand-in for the Umeng common SDK's UMConfigure: keeps the app key and channel it is given; with no Umeng
// server there is no ZID to hand out.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static String getUmengZID(Context context) {
        return null;
    }
}
