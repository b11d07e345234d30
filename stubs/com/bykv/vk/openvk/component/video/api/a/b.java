// Stand-in for the ByteDance (Pangle) video SDK: the video-cache directory interface that com.bykv...video.a.a.a.a_2 implements.
package com.bykv.vk.openvk.component.video.api.a;

import com.bykv.vk.openvk.component.video.api.c.d_2;

public interface b {
    void a(String baseDir);

    String a();

    String b();

    String c();

    String d();

    void e();

    long b(d_2 videoSource);

    boolean a(d_2 videoSource);
}
