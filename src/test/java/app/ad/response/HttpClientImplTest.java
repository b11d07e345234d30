/*
 * Checks that HttpClientImpl.sendRequest gives up before anything leaves the process. A local
 * HttpServer counts every exchange it receives, and the client is pointed at it. The test expects
 * a null result with the counter still at zero.
 */
package app.ad.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client's HTTP method names are hidden strings (""), which HttpURLConnection refuses: the job stops there,
 * before anything is sent, and the client answers null.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientImplTest {

    @Test
    public void requestStopsAtTheHiddenMethodName() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress().getPort()
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        // Any request that reaches the server increments hits and gets a 200 with no body, since
        // length -1 means no response body.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpRequest request = HttpRequest.create("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
            request.addHeader("X-Test", "1");
            // The second argument is a timeout value; the assertion needs only the null answer,
            // not a wait.
            assertNull(new HttpClientImpl().sendRequest(request, 3000));
            // Zero hits shows the failure came before connecting, not as an error reply from the
            // server.
            assertEquals(0, hits.get());
        } finally {
            // stop(0) closes the server with no grace period, and the finally block runs it even
            // when an assertion fails.
            server.stop(0);
        }
    }
}
