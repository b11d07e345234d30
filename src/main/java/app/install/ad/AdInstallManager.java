/*
 * Keeps one download task per ad object in a shared map and starts each task's download from the
 * ad's action URL and package name. A single process-wide instance is created lazily behind
 * double-checked locking. A caller's listener is wrapped in a forwarding listener that logs every
 * event. Pause, resume, retry, cancel, failure and file-ready events are passed on to the caller.
 * Progress and install start and success are only logged.
 */
package app.install.ad;

import android.content.Context;

import app.util.Logger;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdInstallManager<T extends BaseAdInfo> {
    /**
     * Tasks are looked up by the ad object's equals and hashCode, so two ad objects that are equal
     * share one task.
     */
    public Map<T, DownloadTask> tasks = new HashMap<T, DownloadTask>();

    /**
     * The field is volatile so that another thread reading it outside the lock sees a fully
     * constructed instance.
     */
    public static volatile AdInstallManager instance;

    public static AdInstallManager getInstance() {
        if (instance == null) {
            synchronized (AdInstallManager.class) {
                if (instance == null) {
                    instance = new AdInstallManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is attached only when a task is first created for this ad. A later call for the
     * same ad reuses the existing task and does not attach the new listener.
     */
    public DownloadTask startTask(Context context, T adInfo, InstallStatusListener listener) {
        InstallStatusListener listenerToUse = null;
        if (listener != null) {
            listenerToUse = new ForwardingInstallListener(listener);
        }
        DownloadTask task = tasks.get(adInfo);
        if (task == null) {
            task = new DownloadTask(context);
            if (listenerToUse != null) {
                task.setListener(listenerToUse);
            }
            tasks.put(adInfo, task);
        }
        // When the reused task has its restarting flag set, no download is started, but the same
        // task is still returned.
        if (!task.restarting) {
            task.startDownload(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return task;
    }

    public static class ForwardingInstallListener implements InstallStatusListener {

        public InstallStatusListener delegate;

        public ForwardingInstallListener(InstallStatusListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onProgress(int progress) {
            // Progress is only logged and never reaches the delegate.
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 223) + progress);
        }

        @Override
        public void onFileReady(DownloadTask task, String filePath) {
            Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 199));
            delegate.onFileReady(task, filePath);
        }

        @Override
        public void onPause(DownloadTask task) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 62));
            delegate.onPause(task);
        }

        @Override
        public void onResume(DownloadTask task) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 213));
            delegate.onResume(task);
        }

        @Override
        public void onRetry(DownloadTask task, int percent) {
            Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 36));
            delegate.onRetry(task, percent);
        }

        @Override
        public void onFailed() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            delegate.onFailed();
        }

        @Override
        public void onCancel(DownloadTask task, int percent) {
            Logger.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 191));
            delegate.onCancel(task, percent);
        }

        @Override
        public void onInstallStart() {
            // Install start and success are only logged, so the delegate is never told of them.
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        }

        @Override
        public void onInstallSuccess() {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 100));
        }
    }
}
