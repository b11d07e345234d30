package com.miui.zeus.mimo.sdk.server.http;

import app.ad.response.AdStringPair;
import app.util.Logger;
import adsdk.core.impl.base.shared.utils.DeviceInfo.QueryUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

    public static HttpRequest create(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            Logger.logError(TAG, "Exception when building http request for " + url, e);
            return null;
        }
    }

    public List<AdStringPair> headers = new ArrayList<>();
    public String host, path, url;
    public Method method = Method.GET;

    public List<AdStringPair> params = new ArrayList<>();

    public static final String TAG = "HttpRequest";

    public HttpRequest(String url) {
        this.url = url;
        int hostStartPos = url.indexOf("://");

        // represent there is a scheme here, then skip it.
        if (hostStartPos >= 0) {
            String hostUrl = this.url.substring(hostStartPos + 3, url.length());
            int pathStartPos = hostUrl.indexOf("/");
            host = hostUrl.substring(0, pathStartPos);
            path = hostUrl.substring(pathStartPos, hostUrl.contains("?") ? hostUrl.indexOf("?") : hostUrl.length());
        }
    }

    public String buildUrl() {
        if (method == Method.GET) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(url);
            if (!url.contains("?")) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            urlBuilder.append(QueryUtils.buildQuery(params));
            return urlBuilder.toString();
        }
        return this.url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String key, String value) {
        headers.add(new AdStringPair(key, value));
    }

    public List<AdStringPair> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        params.add(new AdStringPair(key, value));
    }

    public String getHost() {
        return host;
    }

    public Method getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public List<AdStringPair> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (AdStringPair pair : params) {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(String.format("%s=%s", pair.getFirst(), pair.getSecond()));
            }
            StringBuilder urlBuilder = new StringBuilder(url);
            if (!url.contains("?")) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            urlBuilder.append(sb.toString());
            return urlBuilder.toString();
        } catch (Exception e) {
            return url;
        }
    }

    public enum Method {
        POST,
        GET;

        Method() {
        }
    }
}
