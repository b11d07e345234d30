// Stand-in for the Tencent GDT plug-in's request builder (outside code, not served).
package com.qq.e.comm.plugin.request;

import android.content.Context;

public class AdRequestBuilder {
    public AdRequestBuilder(Context context) {
    }

    public AdRequest build() {
        return new AdRequest();
    }
}
