/*
 * Runnable that hands one event's id and payload to FileCache.saveEvent when it runs, for example
 * on the worker pool.
 */
package com.xiaomi.onetrack.worker;

public class CacheWriteTask implements Runnable {
    public final String id;
    public final String payload;

    public CacheWriteTask(String id, String payload) {
        this.id = id;
        this.payload = payload;
    }

    @Override
    public void run() {
        FileCache.saveEvent(id, payload);
    }
}
