package com.xiaomi.onetrack.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigJobsTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), OneTrackTestSupport.config());
    }

    @After
    public void tearDown() {
        Logger.debugMode = false;
    }

    // An upload answer that names a client with a newer config (keys hidden, so "") marks the client
    // as pending; within 30 minutes the config handler fetches it (ConfigResultTask) and clears the mark.
    // The stored per-project config can't be read (hidden database name), so the getters give defaults.
    @Test
    public void newerClientConfigIsFetchedOnceThenReleased() throws Exception {
        JSONObject answer = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 5)));

        ConfigFetcher.submitConfigObject(answer);
        assertTrue(OneTrackTestSupport.await(() -> Boolean.TRUE.equals(ConfigFetcher.getFlagMap().get("5")), 10000));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(OneTrackTestSupport.await(() -> !ConfigFetcher.getFlagMap().containsKey("5"), 10000));
        assertEquals(7, ConfigManager2.getInstance().getInt("31000000001", "click", "type", 7));
    }

    // With no stored frequency config the default map sets the upload intervals per group;
    // on a test device events go at once.
    @Test
    public void uploadIntervalsComeFromTheFrequencyMap() {
        assertEquals(1000, UploadConfig.getUploadInterval(0));
        assertEquals(15000, UploadConfig.getUploadInterval(1));
        assertEquals(900000, UploadConfig.getUploadInterval(2));

        Logger.debugMode = true;
        assertEquals(0, UploadConfig.getUploadInterval(2));
    }
}
