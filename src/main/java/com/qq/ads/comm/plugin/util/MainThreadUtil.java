package com.qq.ads.comm.plugin.util;

/** Posts work to the main thread. */
public class MainThreadUtil {
    public static void post(Runnable r) {
        ThreadUtils.post(r);
    }
}
