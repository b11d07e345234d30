/*
 * Saves one package's APK into the app's external subfolder through DownloadManager and listens
 * for the download-complete broadcast that carries its own id. On completion it reads the final
 * status, unregisters the receiver, updates restarting and lastStatus, and tells the listener.
 * startDownload must run first, because it sets filePath and the id that the receiver and
 * openDownloadedFile depend on.
 */
package app.install.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.device.ids.DeviceUtils;
import app.util.DirUtils;

import java.io.File;

/** Downloads one ad's APK through the system DownloadManager and reports to its listener. */
public class DownloadTask {
    public final Context context;
    public InstallStatusListener listener;
    /** True while a download is running. */
    public volatile boolean restarting;
    /** Last status, as DownloadManager.STATUS_* (8 = successful). */
    public volatile int lastStatus;
    public volatile String filePath;
    /**
     * Stays -1 until enqueue assigns an id.
     */
    public long downloadId = -1;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The default of -2 differs from every real id and from the initial -1, so a broadcast
            // without an id never matches. Broadcasts for other downloads are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) == downloadId) {
                onComplete();
            }
        }
    };

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(InstallStatusListener listener) {
        this.listener = listener;
    }

    public void startDownload(String url, String packageName) {
        // The file is named after the package, e.g. com.example.game.apk, so a second download of
        // the same package targets the same path.
        File file = new File(DirUtils.getExternalSubDir(context), packageName + ".apk");
        filePath = file.getAbsolutePath();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 a receiver must declare whether it is exported. The completion broadcast
        // comes from the system's download service, outside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(completeReceiver, filter);
        }
        // The receiver is registered before the download is queued.
        restarting = true;
        lastStatus = DownloadManager.STATUS_PENDING;
        downloadId = manager.enqueue(request);
    }

    private void onComplete() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The status stays FAILED when the query finds no row for the id.
        int status = DownloadManager.STATUS_FAILED;
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        // Each startDownload registers the receiver once, and this call unregisters it after the
        // matching broadcast.
        context.unregisterReceiver(completeReceiver);
        restarting = false;
        lastStatus = status;
        // restarting and lastStatus are updated even when there is no listener.
        if (listener == null) {
            return;
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // On success the listener gets 100 percent before it gets the file path.
            listener.onProgress(100);
            listener.onFileReady(this, filePath);
        } else {
            listener.onFailed();
        }
    }

    /** Opens the downloaded APK with the system installer. */
    public void openDownloadedFile() {
        // filePath is null if startDownload has never run.
        DeviceUtils.installApk(context, filePath);
    }
}
