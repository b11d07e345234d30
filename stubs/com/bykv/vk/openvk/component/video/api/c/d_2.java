// Stand-in for the ByteDance (Pangle) video SDK: a video source, the folder and file name its cached copy is kept under.
package com.bykv.vk.openvk.component.video.api.c;

public class d_2 {
    private final String dir;
    private final String fileName;

    public d_2(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    public String a() {
        return dir;
    }

    public String l() {
        return fileName;
    }
}
