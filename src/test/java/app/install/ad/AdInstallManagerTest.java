/*
 * Checks that AdInstallManager.startTask enqueues the ad's APK on the system DownloadManager and
 * returns a task carrying the download id. A FAILED status on that download, followed by the
 * completion broadcast, reaches the install listener as a single onFailed. Robolectric's
 * DownloadManager shadow only records requests, so the URLs are never fetched.
 */
package app.install.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInstallManagerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startTaskEnqueuesTheApkDownload() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAdInfo ad = new BaseAdInfo();
        ad.actionUrl = "http://127.0.0.1:9/game.apk";
        ad.packageName = "com.example.game";

        // No listener is given here: only the enqueued request is checked.
        DownloadTask task = AdInstallManager.getInstance().startTask(app, ad, null);

        // The task is marked restarting once its download is started.
        assertTrue(task.restarting);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is enqueued, and it is stored under the task's downloadId with the
        // ad's actionUrl.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(ad.actionUrl, shadowOf(shadowOf(manager).getRequest(task.downloadId)).getUri().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedDownloadIsReportedToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAdInfo ad = new BaseAdInfo();
        ad.actionUrl = "http://127.0.0.1:9/other.apk";
        ad.packageName = "com.example.other";
        final List<String> events = new ArrayList<>();
        // A dynamic proxy stands in for the listener and records the name of each method called on
        // it, whatever its signature.
        DownloadTask task = AdInstallManager.getInstance().startTask(app, ad, (InstallStatusListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{InstallStatusListener.class}, (proxy, method, args) -> events.add(method.getName())));

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is marked failed before the completion broadcast, so the status read for
        // this id is FAILED.
        shadowOf(shadowOf(manager).getRequest(task.downloadId)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, task.downloadId));
        // Runs the main looper so that the receiver for the completion broadcast handles it before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Only onFailed is called: no progress or success callback is recorded for a failed
        // download.
        assertEquals("[onFailed]", events.toString());
    }
}
