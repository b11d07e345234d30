// Stand-in for the ByteDance (Pangle) video SDK: a video being played from the cache; a holds those open now.
package com.bykv.vk.openvk.component.video.a.a;

import com.bykv.vk.openvk.component.video.api.c.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    public static final Map<String, a_2> a = new ConcurrentHashMap<>();

    private final d_2 source;

    public a_2(d_2 source) {
        this.source = source;
    }

    public d_2 a() {
        return source;
    }
}
