/*
 * Receives broadcasts and, when the intent's action equals either of two configured action
 * strings, writes one debug log line. The message depends on a third comparison of the action, so
 * each accepted action can log different text; no state is kept or changed.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public final class EventActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
            String log = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))?Base64DecryptUtils.decrypt(new byte[]{}, 80):HexDecryptUtils.decrypt(new byte[]{}, 115);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 168),log);
        }
    }
}
