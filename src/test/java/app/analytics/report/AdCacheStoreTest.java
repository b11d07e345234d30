package app.analytics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.asset.loader.MmkvStore;
import app.asset.loader.TrustedClock;
import com.midavio.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCacheStoreTest {

    @Test
    public void pluginEventStopsAtTheRetryCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrustedClock.ntpHost = "127.0.0.1"; // no time server here: the clock stays the device's
        new EventTracker().applicationAttachBaseContext(app);

        Map<String, Object> params = new HashMap<>();
        params.put("level", 2);
        EventTracker.trackEvents("level_up", params);

        // every store key of this pipeline is the hidden "": the start stores 0 there, which the filter reads as
        // the config's retry count, so the event is dropped before it is counted or given the common fields
        assertEquals(0, new JSONObject(MmkvStore.getString(ReportCache.KEY_COUNTS, "{}")).length());
        assertEquals(1, params.size());
    }

    @Test
    public void uploadTimerRestartsAfterItWasStopped() {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        MmkvStore.putInt("", 60);
        AdCacheStore.getInstance().stopTimer();
        ReportTimer.getInstance().startTimer();
        assertNotNull(ReportTimer.getInstance().timer);
        ReportTimer.getInstance().cancelTimer();
    }
}
