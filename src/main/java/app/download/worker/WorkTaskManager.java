/*
 * Turns a TaskConfig into a request for Android's DownloadManager, queues it and returns the id
 * that the service assigns. A single shared instance holds the context.
 */
package app.download.worker;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/** Hands download tasks to the system's download service. */
public class WorkTaskManager {
    private static WorkTaskManager instance;
    private final Context context;

    private WorkTaskManager(Context context) {
        // Keeping the application context means the singleton does not hold on to an Activity. The
        // passed context is the fallback when the application context is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WorkTaskManager getInstance(Context context) {
        // Only the first caller's context is used. Context arguments in later calls are ignored.
        if (instance == null) {
            instance = new WorkTaskManager(context);
        }
        return instance;
    }

    /** Queues the task; returns the download id, or -1 when the service is missing. */
    public long addTask(TaskConfig config) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.url));
        // With an empty name, no title is set on the request.
        if (!TextUtils.isEmpty(config.name)) {
            request.setTitle(config.name);
        }
        if (!TextUtils.isEmpty(config.extra)) {
            // When a file name is given, the download goes to the app's external Downloads folder
            // under that name. Without one, the service picks the destination.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, config.extra);
        }
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }

    /** One download: its url, the title shown and the file name (extra). */
    public static class TaskConfig {
        public final String url;
        public String name;
        public String extra;

        public TaskConfig(String url) {
            this.url = url;
        }

        /**
         * Each setter returns this so calls can chain, e.g. new
         * TaskConfig(url).setName(n).setExtra(f).
         */
        public TaskConfig setName(String name) {
            this.name = name;
            return this;
        }

        public TaskConfig setExtra(String extra) {
            this.extra = extra;
            return this;
        }
    }
}
