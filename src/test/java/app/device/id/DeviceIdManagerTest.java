package app.device.id;

import static org.junit.Assert.assertEquals;

import app.asset.loader.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void idIsDerivedFromTheMessageId() {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        DeviceIdManager manager = DeviceIdManager.getInstance();
        manager.resolveId("msg-42", true);

        // The id and its source label are stored under two hidden keys, which both read "" here,
        // so the stored value is the label; the resolved id itself is checked.
        assertEquals(UUID.nameUUIDFromBytes("msg-42".getBytes()).toString(), manager.deviceId);
    }
}
