/*
 * Exercises the download loader singleton and its disk cache. A local server stands ready, yet
 * each load of its URL ends in a cache-error callback, and a second load after the first failure
 * is tried and reported again, with nothing cached at the end. The second test fills a 10-unit
 * DiskDownloadCache with 4-byte entries to show that the entry read least recently is evicted
 * first.
 */
package app.download.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import app.stats.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Test
    public void failedLoadIsReportedAndRetried() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            byte[] body = "PNGDATA".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The application is handed to ActivityHolder before getInstance, which is then
            // checked to be non-null.
            ActivityHolder.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
            DownloadManager2 manager = DownloadManager2.getInstance();
            assertNotNull(manager);

            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            // One count per load: the test passes only when both loads report an error for this
            // URL.
            final CountDownLatch errors = new CountDownLatch(2);
            manager.addListener(new ResourceCacheManager.CacheListener() {
                @Override
                public void onCacheReady(String key) {
                }

                @Override
                public void onCacheError(String key) {
                    // Other loads on the shared singleton may report errors too, so only this
                    // URL's key counts.
                    if (url.equals(key)) {
                        errors.countDown();
                    }
                }
            });
            // The request method's name is a hidden string, so HttpClientImpl cannot send the request:
            // each load ends in an error callback, and a load after a failed one is tried (and reported) again.
            manager.loadResource(url, false, false);
            // Polls up to 100 times at 100 ms (about 10 s) for the first error, so that the second
            // load starts after the first has failed instead of overlapping it.
            for (int i = 0; i < 100 && errors.getCount() == 2; i++) {
                Thread.sleep(100);
            }
            manager.loadResource(url, false, false);

            assertTrue(errors.await(10, TimeUnit.SECONDS));
            // After two failures there is still no cached file for the URL.
            assertNull(manager.getCachedPath(url, false));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theDiskCacheDropsTheEntryReadLeastRecentlyWhenFull() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/lru";
        // Each entry holds 4 bytes, so "a" plus "b" use 8 of the 10; adding "c" would make 12,
        // which forces one entry out.
        DiskDownloadCache cache = DiskDownloadCache.open(dir, 10);
        put(cache, "a");
        put(cache, "b");
        // Reading "a" makes "b" the entry read least recently, so "b" is the one evicted when "c"
        // is committed.
        assertNotNull(cache.readEntry("a"));
        assertTrue(put(cache, "c"));
        assertNotNull(cache.readEntry("a"));
        assertNull(cache.readEntry("b"));
        // 8 bytes remain: "a" and "c" at 4 each.
        assertEquals(8, cache.diskCache.size());
    }

    /**
     * Writes the 4-byte body into the file that openEntry returns, then commits it. The commit's
     * result is returned.
     */
    private static boolean put(DiskDownloadCache cache, String url) throws IOException {
        try (OutputStream out = new FileOutputStream(cache.openEntry(url))) {
            out.write("four".getBytes(StandardCharsets.UTF_8));
        }
        return cache.commitEntry(url, true);
    }
}
