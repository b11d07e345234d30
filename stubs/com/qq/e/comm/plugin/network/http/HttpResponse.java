// Stand-in for the Tencent GDT plug-in's HTTP response (outside code, not served).
package com.qq.e.comm.plugin.network.http;

public class HttpResponse {
    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
