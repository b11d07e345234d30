/*
 * Drives event uploads from one background HandlerThread owned by a lazily created singleton.
 * requestUpload asks ScheduleHandler to post message 0 after the interval UploadConfig gives for
 * it. Any message other than MSG_UPLOAD makes the handler run UploadTask.uploadEvents on that
 * thread. A MSG_UPLOAD message instead checks connectivity and, if connected, posts message 0 one
 * second later. The constructor also registers a broadcast receiver on the application context,
 * unless that context is null.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.storage.UploadConfig;
import com.xiaomi.onetrack.util.Logger;

/**
 * 上传调度器
 */
public class UploadScheduler {
    private static final String TAG = null;

    private BroadcastReceiver receiver;
    private ScheduleHandler handler = null;

    private static final int MSG_UPLOAD = 0x0a;
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partially built
     * scheduler.
     */
    private static volatile UploadScheduler instance;

    public static ScheduleHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.handler;
    }

    private UploadScheduler() {
        this.receiver = new NetworkChangeReceiver(this);
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 13));
        thread.start();
        handler = new ScheduleHandler(thread.getLooper());

        registerReceiver(AppContext.getContext());
    }

    /**
     * A request made while message 0 is already pending is dropped, so repeated calls do not push
     * the upload further out.
     */
    public void requestUpload() {
        handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            // The second null check stops two threads that both saw null from building two
            // schedulers; later calls skip the lock.
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        // Registration failures are only logged, so the scheduler is still built and uploads can
        // still be requested.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 108));

            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 138) + e);
        }
    }

    public static final class ScheduleHandler extends Handler {

        public ScheduleHandler(Looper looper) {
            super(looper);
        }

        /**
         * At most one message per event code is queued; the delay comes from
         * UploadConfig.getUploadInterval for that code.
         */
        public void schedule(int event) {
            if (!hasMessages(event)) {
                long interval = UploadConfig.getUploadInterval(event);
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 55) + event + HexDecryptUtils.decrypt(new byte[]{}, 229) + interval);
                sendDelayed(event, interval);
            } else {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 66) + event);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 135) + msg.what);

            // MSG_UPLOAD (10) does not upload itself: when connected it queues message 0 in 1000
            // ms (0x3e8), and that message then reaches the upload call below. Without a network
            // nothing is rescheduled.
            if (MSG_UPLOAD == msg.what) {
                boolean hasNetwork = NetworkUtils.isNetworkConnected();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 41) + hasNetwork);
                if (hasNetwork) {
                    sendDelayed(0, 0x3e8);
                }
                return;
            }

            // 立即传一次
            UploadTask.uploadEvents();
        }

        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Removing first makes the new delay replace any pending message with the same code
         * instead of adding a second one.
         */
        private void sendDelayed(int event, long delay) {
            removeMessages(event);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 147) + event + Base64DecryptUtils.decrypt(new byte[]{}, 82) + delay);
            sendEmptyMessageDelayed(event, delay);
        }
    }
}
