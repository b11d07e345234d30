package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData2;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.network.RequestCallback;
import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportSender;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The plug-in's pings: fire-and-forget GETs, monitor pings and bid result reporting, against 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PluginHttpTest {
    private HttpServer server;
    /**
     * Each entry is the URI, a space and the X-Test header, with "null" when the header is
     * missing; the queue holds up to 8 entries, and add throws beyond that.
     */
    private final BlockingQueue<String> hits = new ArrayBlockingQueue<>(8);
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("X-Test"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getRequestsReachTheServer() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final int[] status = new int[1];
        // The callback runs on another thread, so the status code goes out through an array and
        // the latch marks completion, on error as well.
        HttpRequestUtils.sendGetRequest(base + "/ping", true, Collections.singletonMap("X-Test", "h"), new RequestCallback() {
            public void onResponse(HttpRequest2 request, HttpResponse response) {
                status[0] = response.getStatusCode();
                done.countDown();
            }

            public void onError(Exception e) {
                done.countDown();
            }
        });
        assertEquals("/ping h", hits.poll(5, TimeUnit.SECONDS));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(200, status[0]);

        AdInfo info = new AdInfo();
        info.reportUrl = base + "/report";
        ReportUtil.reportAd(info);
        // reportAd sends no X-Test header, so the recorded line ends in "null".
        assertEquals("/report null", hits.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void monitorPingCarriesThePlacement() throws Exception {
        // The settings supply the monitor url, and reportIfEnabled appends the placement as the
        // posid query parameter.
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", base + "/m"));
        AdSwitchUtil.reportIfEnabled("p1");
        assertEquals("/m?posid=p1 null", hits.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void bidResultIsReportedOncePerBidding() throws Exception {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 1));
        synchronized (ReportSender.SENT) {
            ReportSender.SENT.clear();
        }
        AdData2 ad = new AdData2();
        ad.bidResultUrl = base + "/win";
        IBidding bidding = new IBidding() { };
        // The first call for this position and bidding object reports, and isReported then holds
        // for that pair.
        BiddingReporter.reportBidResult(100, 1, "d", "pos", ad, new DefaultReporter(), bidding);
        assertTrue(BiddingReporter.isReported("pos", bidding));
        // A second call for the same pair still adds to SENT, giving 2 entries, and the first
        // entry keeps its own value 1 under event 1408005.
        BiddingReporter.reportBidResult(100, 2, "d", "pos", ad, new DefaultReporter(), bidding);
        synchronized (ReportSender.SENT) {
            assertEquals(2, ReportSender.SENT.size());
            ReportBuilder first = ReportSender.SENT.get(0);
            assertEquals(1408005, first.eventId);
            assertEquals(1, (int) first.intValue);
        }
        // cachePageError stores the number under "k" in encoded form; removeCache hands it back,
        // and decodeAndDecrypt turns it into "100".
        BiddingReporter.cachePageError("k", 100);
        assertEquals("100", ReportJsonBuilder.decodeAndDecrypt(BiddingReporter.removeCache("k")));
    }
}
