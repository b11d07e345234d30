package app.asset.loader;

import android.os.SystemClock;

import java.util.Date;

/** Wall clock corrected by an SNTP answer (NtpClient); the device clock until a sync succeeds. */
public final class TrustedClock {
    private static final TrustedClock INSTANCE = new TrustedClock();
    private static final int TIMEOUT_MS = 5000;

    /** NTP server asked by syncTime: a setting, this machine until the app is given one. */
    public static volatile String ntpHost = "localhost";

    public volatile boolean synced;
    private volatile boolean syncing;
    private volatile long syncedTime;
    private volatile long syncedElapsed;

    private TrustedClock() {
    }

    public static TrustedClock getInstance() {
        return INSTANCE;
    }

    /** Asks the NTP server on a background thread; a second call while one runs does nothing. */
    public synchronized void syncTime() {
        if (syncing) {
            return;
        }
        syncing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NtpClient client = new NtpClient();
                    if (client.syncWithServer(ntpHost, TIMEOUT_MS)) {
                        syncedTime = client.getCorrectedTime();
                        syncedElapsed = client.getElapsedRealtimeAtSync();
                        synced = true;
                    }
                } finally {
                    syncing = false;
                }
            }
        }).start();
    }

    public Date currentDate() {
        if (synced) {
            return new Date(syncedTime + (SystemClock.elapsedRealtime() - syncedElapsed));
        }
        return new Date();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
