/*
 * Runs off the handler thread; it first starts the handler's async check. When the network is
 * reported connected, it queues an upload message for each of groups 0, 1 and 2 that has none
 * pending, using each group's configured interval.
 */
package com.xiaomi.onetrack.worker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.storage.UploadConfig;
import com.xiaomi.onetrack.util.Logger;

public class SchedulerTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public SchedulerTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // This runs before the connectivity check, so the async check starts even when the network
        // is down or the check throws.
        this.receiver.retryHandler.startAsyncCheck();
        try {
            boolean isConnected = NetworkUtils.isNetworkConnected();
            byte[] bs = new byte[17];
            bs[0] = 104;
            bs[1] = 47;
            bs[2] = 101;
            bs[3] = 98;
            bs[4] = 57;
            bs[5] = 74;
            bs[6] = 88;
            bs[7] = 120;
            bs[8] = 112;
            bs[9] = 99;
            bs[10] = 121;
            bs[11] = 104;
            bs[12] = 120;
            bs[13] = 76;
            bs[14] = 89;
            bs[15] = 61;
            bs[16] = 10;
            Logger.log(Base64DecryptUtils.decrypt(bs, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 41) + isConnected);
            if (isConnected) {
                // Schedule each upload group that is not already pending
                for (int dataGroup : new int[]{0, 1, 2}) {
                    int interval = UploadConfig.getUploadInterval(dataGroup);
                    // Unlike scheduleUpload, this ignores a pending retry message (code 1000) and
                    // never replaces an existing group message, so queued timers keep their
                    // original due times.
                    if (!this.receiver.retryHandler.hasMessages(dataGroup)) {
                        this.receiver.retryHandler.sendEmptyMessageDelayed(dataGroup, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 157),
                    Base64DecryptUtils.decrypt(new byte[]{}, 35) + e);
        }
    }
}
