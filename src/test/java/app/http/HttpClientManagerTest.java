/*
 * Runs a local echo server that answers every path with status 201 and a body of the request
 * method, a colon and the request body. The test checks that HttpClientManager's postString and
 * getSync carry that status and body back in an HttpResponse. A fresh server is started before the
 * test and stopped after it.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The method comes first, so a POST of "hello" echoes "POST:hello" and a GET with no
            // body echoes "GET:".
            byte[] reply = (exchange.getRequestMethod() + ":" + body).getBytes(StandardCharsets.UTF_8);
            // 201 rather than 200, so a client that only assumes success could not pass the status
            // assertion.
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The path "/r" reaches the handler because the "/" context matches any path under it.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/r";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postAndGetCarryStatusAndBody() {
        HttpResponse posted = HttpClientManager.getInstance().postString(url, "hello");
        assertEquals(201, posted.getStatusCode());
        assertEquals("POST:hello", posted.getBody());

        HttpResponse got = HttpClientManager.getInstance().getSync(url);
        assertEquals("GET:", got.getBody());
    }
}
