// Stand-in for the ByteDance (Pangle) video SDK: how many files each of the four cache directories keeps.
package com.bykv.vk.openvk.component.video.a;

public class a_2 {
    private static final int MAX_COUNT = 10;

    public static int b() {
        return MAX_COUNT;
    }

    public static int c() {
        return MAX_COUNT;
    }

    public static int d() {
        return MAX_COUNT;
    }

    public static int e() {
        return MAX_COUNT;
    }
}
