package com.xiaomi.onetrack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.worker.FileCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        DeviceInfo.privacyAccepted = false;
    }

    @After
    public void tearDown() {
        DeviceInfo.privacyAccepted = false;
    }

    // track() builds the header, passes EventPayload.isValid() and reaches the insert, which stops
    // where the database is opened under its hidden name ("").
    @Test
    public void trackedEventReachesTheEventDatabaseInsert() throws Exception {
        OneTrack oneTrack = OneTrack.createInstance(app, OneTrackTestSupport.config());
        oneTrack.setCustomPrivacyPolicyAccepted(true);

        oneTrack.track("click", Collections.<String, Object>singletonMap("slot", 3));

        Throwable thrown = OneTrackTestSupport.awaitThrownIn("EventDatabase", "doInsert", 5000);
        assertNotNull("the event never reached EventDatabase.doInsert", thrown);
        assertTrue(thrown.toString(), thrown instanceof StringIndexOutOfBoundsException);
    }

    // Before the policy is accepted, events go to the file cache; its file names are hidden, so the
    // cache path is the files folder itself: the write fails, and the upload of the cache never starts
    // (its marker is the same folder), so the app's own files stay.
    @Test
    public void eventsBeforeThePolicyGoToTheFileCacheWhichLeavesAppFilesAlone() throws Exception {
        File appFile = new File(app.getFilesDir(), "game_save.dat");
        Files.write(appFile.toPath(), new byte[]{1, 2, 3});
        OneTrack oneTrack = OneTrack.createInstance(app, OneTrackTestSupport.config());

        oneTrack.track("early", Collections.<String, Object>singletonMap("slot", 1));
        assertTrue(OneTrackTestSupport.awaitLogContaining("FileNotFoundException", 5000));

        oneTrack.setCustomPrivacyPolicyAccepted(true);
        assertFalse(FileCache.isMarkerAbsent());
        Thread.sleep(200);
        assertTrue(appFile.exists());
        assertTrue(FileCache.isUploadable());
    }
}
