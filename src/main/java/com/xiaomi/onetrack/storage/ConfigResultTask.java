package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

/** Fetches a client's config that the server reported as newer, then lets the next report through. */
public class ConfigResultTask implements Runnable {
    public final ConfigFetcher.ConfigHandler handler;
    public final String client;

    public ConfigResultTask(ConfigFetcher.ConfigHandler handler, String client) {
        this.handler = handler;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            ArrayList<String> names = new ArrayList<>();
            names.add(client);
            ConfigFetcher.fetchConfigs(names);
        } finally {
            ConfigFetcher.getFlagMap().remove(client);
        }
    }
}
