package com.xiaomi.onetrack.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.onetrack.G7TestSupport;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.storage.UploadConfig;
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

@RunWith(RobolectricTestRunner.class)
public class UploadJobsG7Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, G7TestSupport.config());
        EventDatabase.init(app);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        Logger.enabled = false;
        DeviceInfo.privacyAccepted = false;
        ServerConfig.setHost("");
    }

    // J2: a forced upload reaches RetryHandler.handleMessage, whose gate stops it: there is no upload key
    // (the key exchange's algorithm names are hidden) and no network state (hidden service name), so the
    // local server receives nothing.
    @Test
    public void uploadStopsAtTheGateWithoutUploadKey() throws Exception {
        try (G7TestSupport.LocalServer server = new G7TestSupport.LocalServer()) {
            ServerConfig.setHost(server.url());
            DeviceInfo.privacyAccepted = true;
            Logger.enabled = true;

            EventUploader.getInstance().sendMessage(0, true);

            // the gate's log line: isDeviceInfoValid, checkSwitch, getEnabled (its labels are hidden)
            assertTrue(G7TestSupport.awaitLogContaining("falsefalsefalse", 5000));
            assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getDeviceIds());
            assertEquals(0, server.hits.get());
        }
    }

    // J10: the state receiver that EventDatabase.init registers (its actions are hidden, so "") hands the
    // broadcast to IntentTask, which asks both uploaders to upload.
    @Test
    public void stateBroadcastAsksBothUploadersToUpload() throws Exception {
        UploadScheduler.ScheduleHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        handler.removeMessages(0);

        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(G7TestSupport.await(() -> handler.hasMessages(0), 900));
    }

    // J11: the 7-day purge runs against the event database and stops where it is opened (hidden name);
    // the "database empty" switch is left as it was.
    @Test
    public void purgeStopsAtTheHiddenDatabaseName() {
        UploadConfig.setEnabled(false);

        new ExpiredEventCleaner(EventDatabase.getInstance()).run();

        assertTrue(G7TestSupport.logs().stream().anyMatch(item -> item.type == Log.WARN
                && item.msg.contains("StringIndexOutOfBoundsException")));
        assertFalse(UploadConfig.getEnabled());
    }
}
