package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/** Where the engine's servers are: one setting, the host ("" = none, so nothing is sent). */
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();
    private static volatile String host = "";

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /** Points the engine at a server, e.g. http://127.0.0.1:8080. */
    public static void setHost(String value) {
        host = value == null ? "" : value;
    }

    static String url(String path) {
        return TextUtils.isEmpty(host) ? "" : host + path;
    }

    /** The upload-key exchange. */
    public String getUrl() {
        return url("/key");
    }

    /** The event upload. */
    public String getUploadUrl() {
        return url("/track");
    }
}
