package com.xiaomi.onetrack.event3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SampleRate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventPayloadTest {
    private final Configuration config = OneTrackTestSupport.config();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void tearDown() {
        Logger.debugEnabled = false;
    }

    private static JSONObject offMainThread(Callable<JSONObject> build) throws Exception {
        return Executors.newSingleThreadExecutor().submit(build).get(10, TimeUnit.SECONDS);
    }

    // Both builders run through the device, session, OAID and app parameters. Every key is a hidden
    // string (""), so one entry is left: the last one written (the shield flag, the transport strategy "").
    @Test
    public void buildersCollectTheCommonParameters() throws Exception {
        JSONObject event = offMainThread(() -> EventPayload.buildEvent("click", config, null, new SampleRate(50), false, false));
        assertEquals(1, event.length());
        assertEquals(false, event.get(""));

        ApiEvent apiEvent = new ApiEvent("pay", "app-2", "store", 1700000000000L, "anon", "token");
        JSONObject api = offMainThread(() -> EventPayload.buildEvent(apiEvent, config, null, new SampleRate(100), false, true));
        assertEquals(1, api.length());
        assertEquals("", api.get(""));
    }

    // On a test device the OAID must not be read on the main thread: the builder refuses.
    @Test
    public void testDeviceRefusesToBuildOnTheMainThread() throws Exception {
        Logger.debugEnabled = true;
        try {
            EventPayload.buildEvent("click", config, null, new SampleRate(100), false, false);
            fail("built on the main thread");
        } catch (IllegalStateException expected) {
            // the OAID guard
        }
    }
}
