// Stand-in for the Tencent GDT plug-in's HTTP request (outside code, not served): URL, method, headers, body.
package com.qq.e.comm.plugin.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public enum HttpMethod { GET, POST }

    public final String url;
    public final HttpMethod method;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest2(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
