package com.xiaomi.onetrack.util;

import android.os.Looper;

/** The OAID is read over binder calls: never on the main thread. */
public class DebugChecker {
    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
