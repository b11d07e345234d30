/*
 * Follows an install broadcast for a package named by a cached ad info. The receiver moves the
 * info out of the popup manager's cache into its pending items keyed by the ad id. The first test
 * sends the broadcast through the application, then lets the main looper and the shared worker
 * pool run until that work ends. The second test calls the receiver directly for a download
 * started 30 s before the install.
 */
package ads.install.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.ThreadPools;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {

    @Test
    public void installOfADownloadedAdAppRunsThePopupLoopToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseAdInfo info = new BaseAdInfo();
        info.id = 42;
        info.packageName = "com.example.installed";
        info.popupActivate = true;
        info.downloadStartTime = System.currentTimeMillis();
        info.parameters = new BaseAdInfo.Parameters();
        PopupManager popups = PopupManager.getInstance();
        // Caching the info under its package lets the receiver find it when the install is
        // reported.
        popups.cacheAdInfo(info);

        // the system's broadcast reaches the receiver that the app's start registered (ActivityHolder)
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));
        shadowOf(Looper.getMainLooper()).idle();
        // removeAdInfo returns null because the receiver already took the info out of the cache,
        // and id 42 now sits in pendingItems under a long key.
        assertNull(popups.removeAdInfo("com.example.installed"));
        assertTrue(popups.pendingItems.containsKey(42L));

        // After 300 ms of looper time, the task count read once becomes the target. The loop then
        // polls every 10 ms, for up to about 5 s, until the worker pool has completed that many
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.workerExecutor;
        long submitted = pool.getTaskCount();
        for (int i = 0; i < 500 && pool.getCompletedTaskCount() < submitted; i++) {
            Thread.sleep(10);
        }
        // the list is stored under the key where its count stands (both hidden): the loop reads no list,
        // clears the store and ends, and no popup shows
        assertFalse(popups.running);
        assertNull(popups.currentDialog);
        assertEquals(0, DownloadRecordStore.getStoredCount());
    }

    @Test
    public void installThatFollowsADownloadOfSomeSecondsIsQueued() {
        BaseAdInfo info = new BaseAdInfo();
        info.id = 43;
        info.packageName = "com.example.slow";
        info.popupActivate = true;
        info.downloadStartTime = System.currentTimeMillis() - 30000; // downloaded and installed in 30 s
        info.parameters = new BaseAdInfo.Parameters();
        PopupManager.getInstance().cacheAdInfo(info);

        // Calling onReceive directly bypasses the registered receiver and still queues id 43.
        new PackageInstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.slow")));

        assertTrue(PopupManager.getInstance().pendingItems.containsKey(43L));
    }
}
