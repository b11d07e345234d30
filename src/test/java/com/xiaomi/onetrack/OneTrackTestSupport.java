/*
 * Shared helpers for the engine tests: a fixed configuration, a polling wait, snapshots of
 * Robolectric's captured log and a local HTTP server. await is the base for awaitThrownIn and
 * awaitLogContaining, which rescan a fresh log copy on every poll, so output from background
 * threads is seen as soon as it is logged. LocalServer counts incoming requests so tests can
 * assert that nothing reached the network.
 */
package com.xiaomi.onetrack;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Waiting on the engine's threads, reading its log, and a local server that counts requests. */
public final class OneTrackTestSupport {
    private OneTrackTestSupport() {
    }

    /**
     * Each call builds a new Configuration. The tests compare against the app id "31000000001"
     * used here.
     */
    public static Configuration config() {
        return new Configuration.Builder().setAppId("31000000001").setChannel("test").setMode(OneTrack.Mode.SDK).build();
    }

    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time, polled every 5 ms. A last check runs after the loop, so
        // a condition that turns true during the final sleep still counts. With millis 0, only
        // that single check runs.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }

    public static List<ShadowLog.LogItem> logs() {
        // The copy is taken while holding the ShadowLog class lock, so callers iterate a snapshot
        // instead of the live list that engine threads keep appending to.
        synchronized (ShadowLog.class) {
            return new ArrayList<>(ShadowLog.getLogs());
        }
    }

    /** The first logged throwable raised inside className.method, waiting up to millis. */
    public static Throwable awaitThrownIn(String className, String method, long millis) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which can't assign to a local
        // variable.
        Throwable[] found = new Throwable[1];
        await(() -> {
            for (ShadowLog.LogItem item : logs()) {
                if (item.throwable != null) {
                    for (StackTraceElement frame : item.throwable.getStackTrace()) {
                        // The class name is matched as a suffix, so "EventDatabase" matches a
                        // fully qualified name. Any frame counts, not just the top one, so the
                        // method only has to be on the stack when the throwable was created.
                        if (frame.getClassName().endsWith(className) && frame.getMethodName().equals(method)) {
                            found[0] = item.throwable;
                            return true;
                        }
                    }
                }
            }
            return false;
        }, millis);
        // Null if no logged throwable matched before the deadline.
        return found[0];
    }

    public static boolean awaitLogContaining(String text, long millis) throws InterruptedException {
        // Log items may carry a null message, so those are skipped rather than dereferenced.
        return await(() -> logs().stream().anyMatch(item -> item.msg != null && item.msg.contains(text)), millis);
    }

    /** A server on 127.0.0.1 that answers every request with {"code":0} and counts them. */
    public static final class LocalServer implements AutoCloseable {
        public final AtomicInteger hits = new AtomicInteger();
        private final HttpServer server;

        public LocalServer() throws Exception {
            // Port 0 lets the system pick a free port, which url() reads back. A backlog of 0
            // means the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The counter rises before the response is written, so hits counts every request
                // received, even one whose reply fails.
                hits.incrementAndGet();
                byte[] body = "{\"code\":0}".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }

        public String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        @Override
        public void close() {
            // Stops at once without waiting for open exchanges to finish.
            server.stop(0);
        }
    }
}
