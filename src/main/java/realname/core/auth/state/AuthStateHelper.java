package realname.core.auth.state;

import android.app.Activity;
import android.os.Process;

import app.config2.SplashConfig;

/** The real-name (account) state of the channel: whether the player must sign in, and the exit after the channel's own exit dialog. */
public class AuthStateHelper {

    /** Whether the player must sign in with the channel account (the app setting login_required). */
    public static boolean isAuthRequired() {
        return SplashConfig.getInstance().isLoginRequired();
    }

    /** The player left the game in the channel's exit dialog: closes the game. */
    public static void handleExit(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
