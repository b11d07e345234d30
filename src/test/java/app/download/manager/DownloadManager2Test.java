/*
 * Checks that adding the first listener to the download manager singleton registers two broadcast
 * receivers on the application. One is a DownloadReceiver for status, and the other is the
 * receiver kept in ReceiverHolder.instance for package events.
 */
package app.download.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.download.receiver.DownloadReceiver;
import app.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Test
    public void firstListenerRegistersTheStatusReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);

        // A null listener is enough: the registration happens on adding a listener, whatever that
        // listener is.
        DownloadManager2.getInstance().addListener(null);

        boolean status = false;
        boolean packages = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            status |= wrapper.broadcastReceiver instanceof DownloadReceiver;
            // Compared by identity, so only the exact object held by ReceiverHolder counts.
            packages |= wrapper.broadcastReceiver == ReceiverHolder.instance.receiver;
        }
        assertTrue(status);
        assertTrue(packages);
    }
}
