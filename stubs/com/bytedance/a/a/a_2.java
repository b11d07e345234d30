// Stand-in for the ByteDance image-loader report enum com.bytedance.a.a.a_2 (the action type of an image request), used by imageloader.report.
package com.bytedance.a.a;

public enum a_2 {
    CLICK;

    /** The value written into a load report. */
    public String a() {
        return name();
    }
}
