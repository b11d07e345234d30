package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** The values of the upload-frequency config, and where it is fetched. */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private volatile JSONObject values = new JSONObject();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return ServerConfig.url("/frequency_config");
    }

    public void applyConfig(JSONObject config) {
        values = config;
    }
}
