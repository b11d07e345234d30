/*
 * Sends one DEBUG line through the LogManager singleton and checks that Robolectric's captured
 * Android log holds a DEBUG entry ending in the message.
 */
package app.logging.core;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void printlnReachesTheAndroidLog() {
        LogManager.getInstance().println(Log.DEBUG, "tag", "disk full", null);

        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // endsWith rather than equals, so a prefix that LogManager adds before the message
            // does not break the check.
            found |= item.type == Log.DEBUG && item.msg.endsWith("disk full");
        }
        assertTrue(found);
    }
}
