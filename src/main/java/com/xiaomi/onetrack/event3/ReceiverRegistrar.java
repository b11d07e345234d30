/*
 * Registers the shared EventActionReceiver for two broadcast actions on a given context. init
 * creates one lazily held instance whose constructor submits a ReceiverInitTask to TaskExecutor.
 * register adds the action filter directly on the caller's thread, and every registration reuses
 * the one static receiver object.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverRegistrar {
    private static ReceiverRegistrar instance;
    private static BroadcastReceiver actionReceiver = new EventActionReceiver();
    private static final String tagName = Base64DecryptUtils.decrypt(new byte[]{}, 28);

    private ReceiverRegistrar(Context ctx) {
        // The task receives the application context, so it does not keep a shorter-lived caller
        // context alive.
        Context context = ctx.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, context));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 132));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 62));
        context.registerReceiver(actionReceiver, filter);
    }

}
