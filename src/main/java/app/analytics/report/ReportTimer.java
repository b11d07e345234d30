/*
 * Keeps one java.util.Timer that regularly uploads stored events. startTimer schedules the
 * repeating upload task and cancelTimer stops it; a cancelled Timer cannot take new tasks, so
 * startTimer then builds a new one.
 */
package app.analytics.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogHelper;
import app.config.session.ConfigManager;
import app.database.EventReporter;

import java.util.Timer;
import java.util.TimerTask;

public class ReportTimer {
    public static ReportTimer instance;
    public Timer timer;

    public ReportTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static ReportTimer getInstance() {
        if (instance == null) {
            instance = new ReportTimer();
        }
        return instance;
    }

    /**
     * Timer.cancel drops the scheduled tasks and ends the timer thread. Setting the field to null
     * lets startTimer create a new Timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Both the first delay and the period are getMaxSessionLength seconds turned into
        // milliseconds; for example, 30 gives an upload every 30,000 ms. Each call adds one more
        // repeating task to the same Timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogHelper.i(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                EventReporter.getInstance().uploadCachedEvents();
            }
        }, ConfigManager.getInstance().getMaxSessionLength() * 1000, ConfigManager.getInstance().getMaxSessionLength() * 1000);
    }
}
