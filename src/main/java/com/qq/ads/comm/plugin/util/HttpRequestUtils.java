/*
 * Sends plain GET requests through the shared HttpClient queue. The three shorter overloads fill
 * in defaults and each ends in the four-argument form: high priority when none is given, no
 * headers and no callback. The four-argument form drops empty URLs, adds any headers it is given
 * and enqueues the request. When no callback is given, a callback that only logs is used, so the
 * status code or error still reaches the debug log.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.network.HttpClient;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.RequestPriorities;
import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.network.http.StringHttpRequest;

import java.util.Map;

public class HttpRequestUtils {
    public static void sendGetRequest(String str) {
        sendGetRequest(str, true, null);
    }

    public static void sendGetRequest(String str, boolean highPriority) {
        sendGetRequest(str, highPriority, null);
    }

    public static void sendGetRequest(String str, boolean highPriority, RequestCallback requestCallback) {
        sendGetRequest(str, highPriority, null, requestCallback);
    }

    public static void sendGetRequest(final String str, boolean highPriority, Map<String, String> map, RequestCallback requestCallback) {
        // A null or empty URL returns before anything is enqueued, so in that case no callback,
        // given or default, is ever called.
        if (TextUtils.isEmpty(str)) {
            LogUtil.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 108), new Object[0]);
            return;
        }
        LogUtil.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 243) + str, new Object[0]);
        HttpRequest2 httpRequest2 = new StringHttpRequest(str, HttpRequest2.HttpMethod.GET, null);
        if (map != null) {
            // Every map entry becomes a request header; a null map adds none.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                httpRequest2.addHeader(entry.getKey(), entry.getValue());
            }
        }
        LogUtil.debugWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 100), LogUtil.describeRequest(httpRequest2));
        // true maps to Priority.High and false to Priority.Low; a caller's callback replaces the
        // logging one entirely.
        HttpClient.getInstance().enqueue(httpRequest2, highPriority ? RequestPriorities.Priority.High : RequestPriorities.Priority.Low, requestCallback == null ? new RequestCallback() {

            @Override
            public void onResponse(HttpRequest2 httpRequest2, HttpResponse httpResponse) {
                LogUtil.debugFormat(HexDecryptUtils.decrypt(new byte[]{}, 151) + str + Base64DecryptUtils.decrypt(new byte[]{}, 43) + httpResponse.getStatusCode(), new Object[0]);
            }

            @Override
            public void onError(Exception exc) {
                LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 108) + str + HexDecryptUtils.decrypt(new byte[]{}, 194) + exc.getMessage());
            }
        } : requestCallback);
    }
}
