package com.xiaomi.onetrack.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.onetrack.OneTrackTestSupport;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, OneTrackTestSupport.config());
        EventDatabase.init(app);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        Logger.enabled = false;
        DeviceInfo.privacyAccepted = false;
        ServerConfig.setHost("");
    }

    // The state receiver that EventDatabase.init registers (its actions are hidden, so "") hands the
    // broadcast to IntentTask, which asks both uploaders to upload at their interval. When it is due, the main
    // uploader's gate stops it: there is no upload key (the key exchange's algorithm names are hidden) and no
    // network state (hidden service name), so the local server receives nothing.
    @Test
    public void stateBroadcastAsksBothUploadersWhoseGateStopsTheUpload() throws Exception {
        try (OneTrackTestSupport.LocalServer server = new OneTrackTestSupport.LocalServer()) {
            ServerConfig.setHost(server.url());
            DeviceInfo.privacyAccepted = true;
            Logger.enabled = true;
            UploadScheduler.ScheduleHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
            handler.removeMessages(0);

            app.sendBroadcast(new Intent(""));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(OneTrackTestSupport.await(() -> handler.hasMessages(0), 900));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            // the gate's log line: isDeviceInfoValid, checkSwitch, getEnabled (its labels are hidden)
            assertTrue(OneTrackTestSupport.awaitLogContaining("falsefalsefalse", 5000));
            assertEquals(0, server.hits.get());
        }
    }

    // The 7-day purge that EventDatabase schedules on its work thread stops where the database is opened
    // (hidden name).
    @Test
    public void purgeStopsAtTheHiddenDatabaseName() throws Exception {
        EventDatabase.getInstance().scheduleClear();

        assertTrue(OneTrackTestSupport.await(() -> OneTrackTestSupport.logs().stream().anyMatch(item -> item.type == Log.WARN
                && item.msg.contains("StringIndexOutOfBoundsException")), 5000));
    }
}
