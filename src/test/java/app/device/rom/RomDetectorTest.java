package app.device.rom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.util.DeviceIdReader;
import app.util.RomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void romAndDeviceIdStopAtTheirHiddenNames() {
        // the ROM key lists are hidden: the seventh holds one "", which every brand contains, so every device
        // reads as that ROM, whose name is ""
        assertEquals("", RomUtils.getRomType());
        // the id's class name is hidden: no class is found for "", and no id is read
        assertNull(DeviceIdReader.readDeviceId(RuntimeEnvironment.getApplication()));
    }
}
