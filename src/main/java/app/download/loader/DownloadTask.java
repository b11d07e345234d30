/*
 * Base class for downloaders: subclasses implement startDownload and report back through
 * notifyFailed and notifyResult, which forward to the single registered DownloadCallback and do
 * nothing while none is set.
 */
package app.download.loader;

public abstract class DownloadTask {
    public DownloadCallback listener;

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public abstract void startDownload(String url, String path, boolean allowRetry, boolean showMessage);

    public void notifyFailed(String path, int downloadFailReason) {
        if (listener != null) {
            listener.onDownloadFailed(path, downloadFailReason);
        }
    }

    public void notifyResult(String url, boolean result) {
        if (listener != null) {
            listener.onDownloadComplete(url, result);
        }
    }
}
