// Stand-in for the ByteDance (Pangle) video SDK: a video being preloaded into the cache.
package com.bykv.vk.openvk.component.video.a.a.b;

import com.bykv.vk.openvk.component.video.api.c.d_2;

public class b {
    private final d_2 source;

    public b(d_2 source) {
        this.source = source;
    }

    public d_2 a() {
        return source;
    }
}
