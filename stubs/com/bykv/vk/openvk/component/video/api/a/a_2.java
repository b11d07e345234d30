// Stand-in for the ByteDance (Pangle) video SDK: one cache directory's files and how many of them it may keep.
package com.bykv.vk.openvk.component.video.api.a;

import java.io.File;

public class a_2 {
    private final File[] files;
    private final int maxCount;

    public a_2(File[] files, int maxCount) {
        this.files = files;
        this.maxCount = maxCount;
    }

    public File[] a() {
        return files;
    }

    public int b() {
        return maxCount;
    }
}
