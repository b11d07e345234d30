/*
 * Singleton that builds the event-config address through ServerConfig.url. The address is "" while
 * no host is set.
 */
package com.xiaomi.onetrack.util;

public class UrlManager {
    private static final UrlManager INSTANCE = new UrlManager();

    public static UrlManager getInstance() {
        return INSTANCE;
    }

    /** The per-project event config. */
    public String getConfigUrl() {
        return ServerConfig.url("/event_config");
    }
}
