/*
 * Starts a local HTTP server, stores its URL as the report address and sends an event through
 * EventReporter. It waits on the shared worker pool's completed task count to know the background
 * job has finished, and no request may reach the server. It then inserts an event directly and
 * expects countEvents to report -1. The finally block removes the stored address and stops the
 * server.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import app.asset.loader.MmkvStore;
import app.util.ThreadPools;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void reportIsCutAtTheHiddenEventsKeyAndTheUnnamedStoreTakesNoRow() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // the report address: ConfigManager.getAppChannel() reads it under its (hidden) key
            MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 201),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/e");
            EventReporter reporter = EventReporter.getInstance();
            reporter.init(RuntimeEnvironment.getApplication());
            ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.workerExecutor;
            // A completed count above this baseline marks that a worker task has finished.
            long done = pool.getCompletedTaskCount();
            Map<String, Object> data = new HashMap<>();
            data.put("level", 3);
            reporter.reportEvent("levelUp", data);
            long until = System.currentTimeMillis() + 5000;
            // Waits at most 5 s, checking every 20 ms.
            while (pool.getCompletedTaskCount() <= done && System.currentTimeMillis() < until) {
                Thread.sleep(20);
            }
            // The server received no request.
            assertEquals(0, requests.get());

            // the hidden database name opens no store: the insert fails inside, the count reports -1
            reporter.insertEvent("levelUp", "{}");
            assertEquals(-1, reporter.countEvents());
        } finally {
            // Removes the address under the same key, so later tests don't report to the stopped
            // server.
            MmkvStore.remove(HexDecryptUtils.decrypt(new byte[]{}, 201));
            server.stop(0);
        }
    }
}
