// Stand-in for the ByteDance (Pangle) video SDK: its log.
package com.bykv.vk.openvk.component.video.api.f;

import android.util.Log;

public class c_2 {
    public static void b(String msg) {
        Log.d("VideoCache", String.valueOf(msg));
    }
}
