package com.xiaomi.ad.common.util;

import android.util.Log;

/** Log of the ad common classes. */
public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
