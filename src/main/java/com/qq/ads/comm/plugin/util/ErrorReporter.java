package com.qq.ads.comm.plugin.util;

/** Logs an error of the plug-in's helpers. */
public class ErrorReporter {
    public static void report(String message) {
        LogUtil.error(LogUtil.TAG, message);
    }
}
