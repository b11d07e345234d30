// Stand-in for the MiMo landing-page SDK's download/install progress listener.
package com.miui.zeus.landingpage.sdk;

/**
 * Progress and install callbacks, each keyed by the app's package name.
 */
public interface DownloadListener {
    void onDownloadStarted(String packageName);

    void onDownloadProgressUpdated(String packageName, int progress);

    void onDownloadPaused(String packageName);

    void onDownloadFinished(String packageName);

    void onDownloadFailed(String packageName, int code);

    void onCancelDownload(String packageName);

    void onInstallStart(String packageName);

    void onInstallSuccess(String packageName);

    void onInstallFailed(String packageName, int code);
}
