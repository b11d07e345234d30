// Stand-in for the ByteDance image-loader report enum com.bytedance.a.a.c_2 (the load type of an image request), used by imageloader.report.
package com.bytedance.a.a;

public enum c_2 {
    NO_VALUE;

    /** The value written into a load report. */
    public String a() {
        return name();
    }
}
