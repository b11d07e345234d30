/*
 * Saves a byte array and an int through StorageKeysKt under numeric keys and reads them back
 * unchanged from MmkvStore.
 */
package app.prefs.keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.asset.loader.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageKeysKtTest {

    @Test
    public void savedValuesLoadBack() {
        // MmkvStore is initialised with the application before any save or load.
        MmkvStore.init(RuntimeEnvironment.getApplication());
        // Byte key 19 and int key 12 are separate slots, each written and then read straight back.
        StorageKeysKt.saveBytes(19, new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, StorageKeysKt.loadBytes(19));

        StorageKeysKt.saveInt(12, 5);
        assertEquals(5, StorageKeysKt.loadInt(12));
    }
}
