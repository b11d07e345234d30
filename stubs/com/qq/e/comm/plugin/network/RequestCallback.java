// Stand-in for the Tencent GDT plug-in's request callback (outside code, not served).
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;

public interface RequestCallback {
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onError(Exception e);
}
