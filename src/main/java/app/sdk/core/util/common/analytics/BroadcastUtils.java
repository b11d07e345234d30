package app.sdk.core.util.common.analytics;

import android.app.Application;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AppContext;

public class BroadcastUtils {

    /**
     * Sends one of two broadcast actions, chosen by the flag.
     */
    public static void sendBroadcast137Or219(boolean useFirstAction) {
        if (useFirstAction) {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 137)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 219)));
        }
    }

    /**
     * Sends one of two broadcast actions, chosen by the flag.
     */
    public static void sendBroadcast21Or69(boolean useFirstAction) {
        if (useFirstAction) {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 21)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 69)));
        }
    }
}
