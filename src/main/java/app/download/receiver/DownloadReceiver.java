/*
 * Turns broadcasts for one action into DownloadListener callbacks and updates to
 * DownloadManager2's shared state. onReceive filters by action and reads the package name on the
 * calling thread, then hands the rest to ExecutorHolder.executor. There an integer event code
 * picks which listener method runs. Some events also record status in DownloadManager2.downloads
 * or remove the package from installingPackages. Listeners are added and removed through
 * DownloadManager2 from other threads while these loops run, which the copy-on-write list allows.
 */
package app.download.receiver;

import app.download.manager.DownloadManager2;
import app.download.manager.DownloadState;
import app.launch.AppLog;
import app.launch.ExecutorHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Each loop below iterates a snapshot, so a listener removed during a loop may still get that
     * event.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Null intents and empty actions are dropped; the action must then equal one fixed string.
        if (intent == null || TextUtils.isEmpty(intent.getAction()))
            return;
        String action = intent.getAction();
        if (!Base64DecryptUtils.decrypt(new byte[0], 29).equals(action))
            return;
        final String packageName = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[0], 208));
        String str = Base64DecryptUtils.decrypt(new byte[0], 222) + packageName;
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 108), str);
        // The intent is final so the executor task can read the remaining extras on its own
        // thread.
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                String s2, s3;
                // Missing extras read as Integer.MIN_VALUE; i selects the event, j is stored as
                // progress and k is passed as a code or sub-case.
                int i = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[0], 66), Integer.MIN_VALUE);
                int j = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[0], 154), Integer.MIN_VALUE);
                int k = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[0], 103), Integer.MIN_VALUE);
                DownloadState downloadState;
                AppLog.logDebugValues(HexDecryptUtils.decrypt(new byte[0], 169), new Object[0]);
                DownloadReceiver receiver = DownloadReceiver.this;
                // Cancel: listeners are told first, then the package's state gets status 5 and
                // progress j, created if absent.
                if (i == -8) {
                    s2 = Base64DecryptUtils.decrypt(new byte[0], 51) + packageName;
                    AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 147), s2);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onCancelDownload(packageName);
                    downloadState = DownloadManager2.getInstance().downloads.get(packageName);
                    if (downloadState == null) {
                        DownloadManager2.getInstance().downloads.put(packageName, new DownloadState(5, j));
                        return;
                    }
                    downloadState.status = 5;
                    downloadState.progress = j;
                    return;
                }
                // Install failure with code k; listeners only, no state change.
                if (i == -3) {
                    s3 = HexDecryptUtils.decrypt(new byte[0], 44) + packageName
                            + HexDecryptUtils.decrypt(new byte[0], 212) + k;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 75), s3);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onInstallFailed(packageName, k);
                    return;
                }
                // Download failure with code k; the package's entry is removed, so a later event
                // creates a fresh DownloadState.
                if (i == -2) {
                    s3 = HexDecryptUtils.decrypt(new byte[0], 99) + packageName
                            + Base64DecryptUtils.decrypt(new byte[0], 45) + k;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 182), s3);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onDownloadFailed(packageName, k);
                    DownloadManager2.getInstance().downloads.remove(packageName);
                    return;
                }
                // Start: status 1 with progress reset to 0.
                if (i == 1) {
                    s3 = HexDecryptUtils.decrypt(new byte[0], 91) + packageName;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 159), s3);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onDownloadStarted(packageName);
                    downloadState = DownloadManager2.getInstance().downloads.get(packageName);
                    if (downloadState == null) {
                        DownloadManager2.getInstance().downloads.put(packageName, new DownloadState(1, 0));
                        return;
                    }
                    downloadState.status = 1;
                    downloadState.progress = 0;
                    return;
                }
                // Finished: listeners only, so the entry keeps its last status and progress.
                if (i == 2) {
                    s3 = HexDecryptUtils.decrypt(new byte[0], 119) + packageName;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 212), s3);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onDownloadFinished(packageName);
                    return;
                }
                // Install start: listeners only.
                if (i == 3) {
                    s2 = HexDecryptUtils.decrypt(new byte[0], 31) + packageName;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 35), s2);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onInstallStart(packageName);
                    return;
                }
                // Install success also removes the package from installingPackages.
                if (i == 4) {
                    s3 = Base64DecryptUtils.decrypt(new byte[0], 176) + packageName;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 40), s3);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onInstallSuccess(packageName);
                    // The result is unused, but the call creates the singleton if absent.
                    DownloadManager2.getInstance();
                    DownloadManager2.installingPackages.remove(packageName);
                    return;
                }
                // Any other event value ends here, including MIN_VALUE from a missing extra, after
                // only the debug log.
                if (i != 5) {
                    return;
                }
                // Event 5 is split by k: -2 is a progress update with status 3, -3 is a pause with
                // status 2, and any other k is ignored.
                if (k != -3) {
                    if (k != -2) {
                        return;
                    }
                    s2 = Base64DecryptUtils.decrypt(new byte[0], 224) + packageName + Base64DecryptUtils.decrypt(new byte[0], 27) + j;
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[0], 240), s2);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onDownloadProgressUpdated(packageName, j);
                    // Example: event 5, k -2, j 40 for a package with no entry stores
                    // DownloadState(3, 40), active true.
                    downloadState = DownloadManager2.getInstance().downloads.get(packageName);
                    if (downloadState == null) {
                        DownloadManager2.getInstance().downloads.put(packageName, new DownloadState(3, j));
                    } else {
                        downloadState.status = 3;
                        downloadState.progress = j;
                    }
                } else {
                    s3 = HexDecryptUtils.decrypt(new byte[0], 58) + packageName;
                    AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[0], 133), s3);
                    for (DownloadListener listener : receiver.listeners)
                        listener.onDownloadPaused(packageName);
                    // A pause keeps progress j, so status 2 records where the download stopped.
                    downloadState = DownloadManager2.getInstance().downloads.get(packageName);
                    if (downloadState == null) {
                        DownloadManager2.getInstance().downloads.put(packageName, new DownloadState(2, j));
                    } else {
                        downloadState.status = 2;
                        downloadState.progress = j;
                    }
                }
            }
        });
    }
}
