/*
 * Marks a tracked download as installed when a package broadcast names it. The receiver acts only
 * after it has been registered with a filter.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Holds the receiver of package broadcasts: a downloaded package that appears is marked installed. */
public final class ReceiverHolder {
    public static volatile ReceiverHolder instance;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For a package: URI the scheme-specific part is the package name. A broadcast without
            // data is ignored.
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            DownloadManager2 manager = DownloadManager2.getInstance();
            // Packages that are not among the tracked downloads are ignored. A match leaves the
            // installing set and gets state (4, 100).
            if (packageName != null && manager.downloads.containsKey(packageName)) {
                DownloadManager2.installingPackages.remove(packageName);
                manager.downloads.put(packageName, new DownloadState(4, 100));
            }
        }
    };
}
