package com.xiaomi.onetrack.api;

/** Receives each event read back from the file cache. */
public interface UploadCallback {
    void onEvent(String id, String payload);
}
