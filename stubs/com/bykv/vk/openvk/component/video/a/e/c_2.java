// Stand-in for the ByteDance (Pangle) video SDK: where a video's cached file and its part-downloaded file lie.
package com.bykv.vk.openvk.component.video.a.e;

import java.io.File;

public class c_2 {
    public static long a(String dir, String fileName) {
        return b(dir, fileName).length();
    }

    public static File b(String dir, String fileName) {
        return new File(dir, fileName);
    }

    public static File c(String dir, String fileName) {
        return new File(dir, fileName + ".temp");
    }
}
