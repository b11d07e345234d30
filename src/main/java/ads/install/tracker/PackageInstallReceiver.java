/*
 * Reacts to app installs. When a package is added, it takes the pending ad for that package from
 * PopupManager. If that ad's download started within DOWNLOAD_WINDOW_MILLIS, it queues the ad for
 * a popup, stamped with the install time.
 */
package ads.install.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.Logger;
import app.util.TimeUtils;

public class PackageInstallReceiver extends BroadcastReceiver {
    /**
     * Ads whose download began longer ago than this are dropped when their package installs.
     */
    public static final long DOWNLOAD_WINDOW_MILLIS = TimeUtils.DAY_MS;

    /** Registers a receiver at the app's start: since Android 8 package-added reaches only receivers registered at run time. */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            // The flags argument exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
            // sending broadcasts to this receiver.
            context.registerReceiver(new PackageInstallReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new PackageInstallReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // For a package: URI, the scheme-specific part is the bare package name.
        String packageName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[0], 63), packageName);
        
        // The ad is taken out before the age check, so a stale ad is discarded rather than left
        // waiting.
        BaseAdInfo adInfo = PopupManager.getInstance().removeAdInfo(packageName);
        if (adInfo == null) {
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        // A download that started longer than DAY_MS before the install is ignored.
        if (currentTime - adInfo.getDownloadStartTime() > DOWNLOAD_WINDOW_MILLIS) {
            return;
        }
        
        // The same currentTime used for the age check is passed on with the ad.
        PopupManager.getInstance().enqueue(adInfo, currentTime);
    }
}
