// Stand-in for the Tencent GDT plug-in's HTTP client (outside code, not served): sends each request with OkHttp
// on its own threads and hands the result to the callback; priorities are not told apart.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.network.http.StringHttpRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    static final HttpClient INSTANCE = new HttpClient();
    final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void enqueue(final HttpRequest2 request, RequestPriorities.Priority priority, final RequestCallback callback) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(request.url);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        if (request.method == HttpRequest2.HttpMethod.POST) {
            String body = request instanceof StringHttpRequest ? ((StringHttpRequest) request).body : null;
            builder.post(RequestBody.create(body == null ? "" : body, null));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HttpResponse r = new HttpResponse(response.code(), response.body() == null ? null : response.body().string());
                response.close();
                if (callback != null) {
                    callback.onResponse(request, r);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
