package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a network change, the second uploader checks the network and uploads (message 10). */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final int MSG_NETWORK_CHANGED = 10;
    public final UploadScheduler scheduler;

    public NetworkChangeReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(MSG_NETWORK_CHANGED);
    }
}
