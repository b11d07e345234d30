/*
 * Keeps two timestamps in persistent key-value storage, the first time init ran on this install
 * and the start of the current session, and reports elapsed time from each. Before init runs both
 * fields are zero, so the elapsed-time methods then measure from the epoch.
 */
package app.asset.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.base.Singleton;

public class SessionTimer extends Singleton {
    public long installTime;

    public long sessionStart;

    public static SessionTimer sharedInstance() {

        return (SessionTimer) Singleton.getInstance(SessionTimer.class);
    }


    public void init() {
        long now = System.currentTimeMillis();

        // Load installTime or store current time if first time
        this.installTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 181), 0);
        // A stored zero, which is also the read default, marks the first run, so the current time
        // is saved and used as the install time.
        if (0 == this.installTime) {
            MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 104), now);
            this.installTime = now;
        }

        // Read the previous session start, then record the current one.
        long lastSession = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 53), 0);

        // Uses the same key expression as the read above, so each init replaces the saved session
        // start with this launch's time.
        MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 53), now);
        this.sessionStart = now;
    }

    public int secondsSinceSessionStart() {
        long now = System.currentTimeMillis();
        // Returns 0 if the clock reads earlier than the session start; otherwise 2500 ms elapsed
        // gives 2 after integer division.
        if (now > this.sessionStart) {
            return (int) ((now - this.sessionStart) / 1000);
        }
        return 0;
    }

    public long millisSinceInstall() {
        long now = System.currentTimeMillis();
        if (now > this.installTime) {
            return (now - this.installTime);
        }
        return 0;
    }
}
