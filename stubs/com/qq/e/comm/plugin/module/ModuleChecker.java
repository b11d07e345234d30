// Stand-in for the Tencent GDT plug-in's module check (outside code, not served): a module is there when its
// class loads.
package com.qq.e.comm.plugin.module;

import android.content.Context;

public class ModuleChecker {
    public static boolean isAvailable(String className, Context context, String posId) {
        try {
            Class.forName(className, false, context.getClassLoader());
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
