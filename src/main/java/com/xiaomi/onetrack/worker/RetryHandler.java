/*
 * Schedules event uploads per data group on this handler's looper, using each group number (0, 1
 * or 2 as scheduled from the shown code) as the message code and code 1000 as a shared retry
 * message. handleMessage uploads a group's pending events, and on failure queues the retry message
 * at the current retryDelay. retryWithBackoff then retries group 2, doubling the delay on each
 * failure and resetting it on success. scheduleUpload and scheduleDelayed post group messages, and
 * the constructor registers a receiver whose callbacks run on this same handler.
 */
package com.xiaomi.onetrack.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.storage.UploadConfig;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final int LONG_DELAY = 1200000;
    private static final int MEDIUM_DELAY = 15000;
    private static final int SHORT_DELAY = 5000;
    private static final String TAG = null;
    private final int DEFAULT_DELAY = 10000;
    private final int MAX_DELAY = 1200000;
    private final int MSG_RETRY = 1000;
    private AtomicBoolean registered = new AtomicBoolean(false);
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);
    /**
     * Current backoff in milliseconds, shared by the retry path in handleMessage and
     * retryWithBackoff; it starts at 10000 and stays within 10000..1200000.
     */
    private int retryDelay = 10000;

    public RetryHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRegisteredFlag(RetryHandler handler) {
        return handler.registered;
    }

    private void retryWithBackoff() {
        // Only group 2 is retried here, whatever group originally failed.
        if (!EventUploader.getInstance().uploadPending(2)) {
            removeMessages(1000);
            // Double the retry delay, capped at the maximum
            this.retryDelay *= 2;
            // Doubling from 10000 gives 20000, 40000 and so on up to 640000; the next step,
            // 1280000, is clamped to 1200000, so retries settle at 20 minutes.
            if (this.retryDelay > 1200000) {
                this.retryDelay = 1200000;
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 62),
                    Base64DecryptUtils.decrypt(new byte[]{}, 140) + this.retryDelay);
            sendEmptyMessageDelayed(1000, this.retryDelay);
            return;
        }
        // Success restores the base 10 s delay, so the next failure starts backing off from the
        // beginning again.
        this.retryDelay = 10000;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 156),
                Base64DecryptUtils.decrypt(new byte[]{}, 207));
    }

    public void scheduleUpload(int dataGroup, boolean forceTrigger) {
        int type = dataGroup;
        // While a retry is queued, every group request is dropped, so the retry path alone drives
        // uploads until it succeeds.
        if (hasMessages(1000)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 160),
                    Base64DecryptUtils.decrypt(new byte[]{}, 138) + type);
            return;
        }
        // A forced request replaces any queued message for the group and fires at once (interval
        // 0). A normal request is ignored if one is already queued, so the existing timer is kept
        // rather than pushed back.
        if (forceTrigger) {
            removeMessages(type);
        }
        if (!hasMessages(type)) {
            long interval = forceTrigger ? 0 : UploadConfig.getUploadInterval(type);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 91),
                    HexDecryptUtils.decrypt(new byte[]{}, 85) + type
                    + HexDecryptUtils.decrypt(new byte[]{}, 39) + interval);
            scheduleDelayed(type, interval);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 8));
            // Passing this handler as the scheduler makes the receiver's onReceive run on this
            // handler's looper, serialised with handleMessage; the null permission means any
            // sender can deliver the broadcast.
            context.registerReceiver(this.receiver, filter, null, this);
        } catch (Exception e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 218),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246) + e);
        }
    }

    private void scheduleDelayed(int type, long delay) {
        int i = type;
        // Removing first guarantees at most one queued message per group code.
        removeMessages(i);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                HexDecryptUtils.decrypt(new byte[]{}, 167) + i
                + Base64DecryptUtils.decrypt(new byte[]{}, 95) + delay);
        sendEmptyMessageDelayed(i, delay);
    }

    public void startAsyncCheck() {
        TaskExecutor.execute(new AsyncCheckTask(this));
    }

    @Override
    public void handleMessage(Message msg) {
        Message message = msg;
        super.handleMessage(msg);
        // Nothing is uploaded and no retry is queued if device info is invalid, checkSwitch() is
        // false, or getEnabled() returns true.
        if (!UploadConfig.isDeviceInfoValid() || !UploadConfig.checkSwitch() || UploadConfig.getEnabled()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                    Base64DecryptUtils.decrypt(new byte[]{}, 95) + UploadConfig.isDeviceInfoValid()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 155) + UploadConfig.checkSwitch()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 71) + UploadConfig.getEnabled());
            return;
        }
        if (message.what == 1000) {
            retryWithBackoff();
        } else {
            boolean success = EventUploader.getInstance().uploadPending(message.what);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                    Base64DecryptUtils.decrypt(new byte[]{}, 24) + success
                    + HexDecryptUtils.decrypt(new byte[]{}, 204) + message.what);
            if (!success) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 151),
                        Base64DecryptUtils.decrypt(new byte[]{}, 65));
                // Guarding on hasMessages(1000) keeps a single retry pending, so several failing
                // groups do not stack retries or reset its timer.
                if (!hasMessages(1000)) {
                    sendEmptyMessageDelayed(1000, this.retryDelay);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 71),
                            Base64DecryptUtils.decrypt(new byte[]{}, 240) + this.retryDelay);
                }
            }
        }
    }
}
