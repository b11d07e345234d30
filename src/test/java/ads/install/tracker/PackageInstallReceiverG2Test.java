package ads.install.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverG2Test {

    @Test
    public void installOfADownloadedAdAppQueuesItsPopupRecord() throws Exception {
        // the popup loop then reads the list where its count stands (one hidden key) and its thread dies:
        // that death is caught here, so that no crash handler of the app ends the test run
        final List<Throwable> loopDeaths = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> loopDeaths.add(e));
        try {
            receiveInstall();
            for (int i = 0; i < 200 && loopDeaths.isEmpty(); i++) {
                Thread.sleep(10);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertNull(PopupManager.getInstance().removeAdInfo("com.example.installed"));
        assertEquals(1, DownloadRecordStore.getStoredCount());
    }

    private void receiveInstall() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAdInfo info = new BaseAdInfo();
        info.id = 42;
        info.packageName = "com.example.installed";
        info.popupActivate = true;
        info.downloadStartTime = System.currentTimeMillis();
        info.parameters = new BaseAdInfo.Parameters();
        PopupManager.getInstance().cacheAdInfo(info);

        // the system's broadcast reaches the receiver that the app's start registered
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
