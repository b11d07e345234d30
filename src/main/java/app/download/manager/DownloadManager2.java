/*
 * Keeps one process-wide manager that registers broadcast receivers the first time a listener is
 * added and holds per-package download state. addListener registers a DownloadReceiver on the
 * application context for one action. It also registers the receiver held by ReceiverHolder for a
 * filter with a data scheme, with delivery on a shared background Handler thread. Listeners live
 * in the DownloadReceiver's list, so they only get callbacks after addListener has run;
 * removeListener drops a listener but leaves both receivers registered. DownloadReceiver writes
 * the downloads map and installingPackages as status broadcasts arrive.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import app.launch.AppGlobals;
import app.launch.AppLog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {
    /**
     * Read from AppGlobals once, when the singleton is first built.
     */
    public Context context = AppGlobals.getAppContext();
    /**
     * Set after both receivers are registered so later addListener calls skip registration; no
     * shown code resets it.
     */
    public boolean registered = false;
    public DownloadReceiver receiver;
    /**
     * Keyed by package name; DownloadReceiver creates or updates entries and removes one when that
     * download fails.
     */
    public HashMap<String, DownloadState> downloads = new HashMap<String, DownloadState>();
    /**
     * Static and keyed by package name; DownloadReceiver removes a package's entry when its
     * install succeeds.
     */
    public static ConcurrentHashMap<String, String> installingPackages = new ConcurrentHashMap<String, String>();

    public static DownloadManager2 instance = null;
    /**
     * Lazy creation with a second check inside the class lock, so concurrent first callers end up
     * sharing one instance.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null)
                    instance = new DownloadManager2();
            }
        }
        return instance;
    }
    public void addListener(DownloadListener listener) {
        byte[] generate_coded_headers;
        IntentFilter localIntentFilter;
        ReceiverHolder receiverHolder;

        generate_coded_headers = new byte[0];
        AppLog.logDebug(Base64DecryptUtils.decrypt(generate_coded_headers, 250), HexDecryptUtils.decrypt(generate_coded_headers, 85));
        // Only the first call registers receivers; every later call goes straight to adding the
        // listener.
        if (!this.registered) {
            AppLog.logDebug(HexDecryptUtils.decrypt(generate_coded_headers, 126), Base64DecryptUtils.decrypt(generate_coded_headers, 149));
            localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(HexDecryptUtils.decrypt(generate_coded_headers, 203));
            this.receiver = new DownloadReceiver();
            this.context.registerReceiver(this.receiver, localIntentFilter);
            this.registered = true;
            // ReceiverHolder is built lazily with the same double check under its own class lock.
            if (ReceiverHolder.instance == null) {
                synchronized (ReceiverHolder.class) {
                    if (ReceiverHolder.instance == null)
                        ReceiverHolder.instance = new ReceiverHolder();
                }
            }
            receiverHolder = ReceiverHolder.instance;
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(HexDecryptUtils.decrypt(new byte[0], 113));
            packageFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[0], 68));
            Context appContext = AppGlobals.getAppContext();
            BroadcastReceiver packageReceiver = receiverHolder.receiver;
            // Throws IllegalStateException when the global application context is unset, before
            // the worker thread is built, because the thread name uses the package name.
            if (AppGlobals.appContext == null) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 165));
            }
            // Lazily start the background thread that delivers these broadcasts
            if (AppGlobals.workerHandler == null) {
                synchronized (AppGlobals.class) {
                    if (AppGlobals.workerHandler == null) {
                        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[0], 179)
                                + AppGlobals.appContext.getPackageName());
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        // The Handler is bound to the thread's looper, so registerReceiver below
                        // runs the package receiver's onReceive on this thread instead of the main
                        // thread.
                        AppGlobals.workerHandler = new Handler(thread.getLooper());
                    }
                }
            }
            appContext.registerReceiver(packageReceiver, packageFilter, (String) null, AppGlobals.workerHandler);
        }
        // A null listener adds nothing, but the registration above has still happened.
        DownloadReceiver receiverInstance = this.receiver;
        if (listener != null)
            receiverInstance.listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        byte[] bArr = new byte[0];
        AppLog.logDebug(Base64DecryptUtils.decrypt(bArr, 99), HexDecryptUtils.decrypt(bArr, 33));
        try {
            DownloadReceiver receiverInstance = this.receiver;
            if (receiverInstance != null) {
                receiverInstance.listeners.remove(listener);
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(bArr, 112), HexDecryptUtils.decrypt(bArr, 251), e);
        }
    }
}
