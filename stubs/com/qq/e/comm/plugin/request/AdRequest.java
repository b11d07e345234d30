// Stand-in for the Tencent GDT plug-in's device-info request (outside code, not served): a GET to the URL
// of the setting "requestUrl" (none when unset) through the plug-in's HttpClient.
package com.qq.e.comm.plugin.request;

import android.text.TextUtils;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.network.HttpClient;
import com.qq.e.comm.plugin.network.RequestPriorities;
import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.StringHttpRequest;

public class AdRequest {
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public void send() {
        String url = SdkContext.getInstance().getSettings().getString("requestUrl");
        if (!TextUtils.isEmpty(url)) {
            HttpRequest2 request = new StringHttpRequest(url, HttpRequest2.HttpMethod.GET, null);
            request.addHeader("User-Agent", String.valueOf(SdkContext.getInstance().getDeviceInfo().userAgent));
            HttpClient.getInstance().enqueue(request, RequestPriorities.Priority.Low, null);
        }
    }
}
