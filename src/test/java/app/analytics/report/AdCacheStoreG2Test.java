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
public class AdCacheStoreG2Test {

    @Test
    public void pluginEventPassesTheFilterAndIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrustedClock.ntpHost = "127.0.0.1"; // no time server here: the clock stays the device's
        new EventTracker().applicationAttachBaseContext(app);
        // the config's retry count: every store key of this pipeline is the hidden "", so one value stands for all
        MmkvStore.putInt("", 3);

        Map<String, Object> params = new HashMap<>();
        params.put("level", 2);
        EventTracker.trackEvents("level_up", params);

        assertEquals(1, new JSONObject(MmkvStore.getString(ReportCache.KEY_COUNTS, "{}")).getInt("level_up"));
        assertEquals(2, params.size()); // the common fields, all under the hidden key, joined the event's own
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
