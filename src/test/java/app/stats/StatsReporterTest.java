/*
 * Tests StatsReporter.fetchConfig against a local HttpServer on a free port. Its /config path
 * answers 200 with a small JSON body, while /broken answers 500 with no body. The fetch helper
 * blocks on a latch until the callback runs, so the test expects the server's body from /config
 * and "" from /broken, and a callback in both cases.
 */
package app.stats;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** StatsReporter.fetchConfig: the conversion config fetched from a server, "" when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which fetch reads back when it builds the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = "{\"convert\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String fetch(String path) throws Exception {
        // The latch turns the asynchronous callback into a blocking result, and the reference
        // carries the JSON back out of the callback.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        StatsReporter.fetchConfig("http://127.0.0.1:" + server.getAddress().getPort() + path, json -> {
            result.set(json);
            done.countDown();
        });
        // Fails instead of hanging when no callback comes within 10 s, including on a server
        // error.
        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void fetchConfigHandsTheServersAnswerOrNothing() throws Exception {
        assertEquals("{\"convert\":1}", fetch("/config"));
        assertEquals("", fetch("/broken"));
    }
}
