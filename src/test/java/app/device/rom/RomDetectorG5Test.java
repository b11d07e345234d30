package app.device.rom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.util.BuildInfo;
import app.util.DeviceIdReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorG5Test {

    @Test
    public void romAndBuildChecksRunOnThisDevice() {
        assertNotNull(RomDetector.getRomInfo().romName);
        // BuildInfo's static checks read system properties through StringReflector, which must never give null.
        assertFalse(BuildInfo.debugBuild && BuildInfo.devIncremental);
        DeviceIdReader.readDeviceId(RuntimeEnvironment.getApplication());
    }
}
