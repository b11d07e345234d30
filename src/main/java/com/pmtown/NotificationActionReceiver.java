/*
 * Cancels the notifications whose ids the broadcast's extras carry.
 */
package com.pmtown;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Target of the download notifications' action (app.messages.notify.NotificationHelper): cancels the notification. */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no extras or no notification service there is nothing to cancel.
        if (extras == null || manager == null) {
            return;
        }
        // Every Integer extra is taken as a notification id and cancelled, whatever its key;
        // extras of other types are skipped.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Integer) {
                manager.cancel((Integer) value);
            }
        }
    }
}
