// Stand-in for the Tencent GDT plug-in's HTTP request with a text body (outside code, not served).
package com.qq.e.comm.plugin.network.http;

public class StringHttpRequest extends HttpRequest2 {
    public final String body;

    public StringHttpRequest(String url, HttpMethod method, String body) {
        super(url, method);
        this.body = body;
    }
}
