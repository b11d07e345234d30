/*
 * Writes one value of each supported type into MmkvStore after initialising it with the
 * application. Each value is read back with a different default, so a missing value would show.
 * Finally it checks that remove makes contains false.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvStoreTest {

    @Test
    public void storesAndReadsBackEachType() {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        MmkvStore.putInt("count", 3);
        MmkvStore.putLong("time", 7L);
        MmkvStore.putString("name", "g2");
        MmkvStore.putBoolean("flag", true);

        assertEquals(3, MmkvStore.getInt("count", 0));
        assertEquals(7L, MmkvStore.getLong("time", 0));
        assertEquals("g2", MmkvStore.getString("name", ""));
        assertTrue(MmkvStore.getBoolean("flag", false));
        MmkvStore.remove("count");
        // After remove, the key is reported absent.
        assertFalse(MmkvStore.contains("count"));
    }
}
