// Stand-in for the Tencent GDT plug-in's resource cache (outside code, not served): keeps the context it is given.
package com.qq.e.comm.plugin.resource.cache;

import android.content.Context;

public class ResourceCache {
    public static volatile Context context;

    public static void init(Context c) {
        context = c;
    }
}
