/*
 * Handles a broadcast Intent for StateReceiver on a worker thread. For either of two actions it
 * logs, signals EventUploader with an event type, and requests an upload from UploadScheduler. Any
 * other action does nothing.
 */
package com.xiaomi.onetrack.worker;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class IntentTask implements Runnable {
    public final Intent intent;
    public final StateReceiver owner;

    public IntentTask(StateReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String strAction = this.intent.getAction();
        if (strAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))
                || strAction.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 49));

            // The type defaults to 2 and becomes 0 only when the action equals the string compared
            // on the next line.
            int eventType = 2;
            if (strAction.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                eventType = 0;
            }
            EventUploader.getInstance().sendMessage(eventType, false);

            // The scheduler request comes after the uploader message, on the same thread.
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
