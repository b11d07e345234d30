package com.xiaomi.onetrack.storage;

/** Refreshes the upload-frequency config when it is due. */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.syncIfNeeded();
    }
}
