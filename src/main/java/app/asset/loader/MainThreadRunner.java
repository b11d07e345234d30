/*
 * Runs a task at once when already on the main thread, otherwise hands it to
 * HandlerUtils.runOnMain.
 */
package app.asset.loader;

import android.os.Looper;

public class MainThreadRunner {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerUtils.runOnMain(runnable);
        }
    }
}
