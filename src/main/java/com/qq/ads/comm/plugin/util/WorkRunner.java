package com.qq.ads.comm.plugin.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A queue of pending work that the log thread runs. */
public class WorkRunner {
    public static final Queue<Runnable> PENDING = new ConcurrentLinkedQueue<>();
    public static volatile boolean running;

    public static void setRunning(boolean value) {
        running = value;
    }

    public static void runPending() {
        Runnable r;
        while ((r = PENDING.poll()) != null) {
            r.run();
        }
    }
}
