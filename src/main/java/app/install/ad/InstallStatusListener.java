/*
 * Callbacks for a download task's progress, pause, resume, retry, cancel, failure, downloaded
 * file, and install start and success.
 */
package app.install.ad;

public interface InstallStatusListener {
    void onProgress(int progress);

    void onRetry(DownloadTask task, int startPoint);

    void onFileReady(DownloadTask task, String filePath);

    void onPause(DownloadTask task);

    void onResume(DownloadTask task);

    void onCancel(DownloadTask task,int startPoint);

    void onFailed();

    void onInstallStart();

    void onInstallSuccess();
}
