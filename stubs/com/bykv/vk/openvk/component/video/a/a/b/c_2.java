// Stand-in for the ByteDance (Pangle) video SDK: the preloads running now.
package com.bykv.vk.openvk.component.video.a.a.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {
    public static final Map<String, b> a = new ConcurrentHashMap<>();
}
