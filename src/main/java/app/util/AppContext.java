package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import app.launch.AppGlobals;

/** Application context and handlers; the values live in {@link AppGlobals}. */
public class AppContext {

    /** Called where the app starts: keeps the application context for the whole SDK layer. */
    public static void init(Context context) {
        AppGlobals.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return AppGlobals.getAppContext();
    }

    public static Application getApplication() {
        return (Application) AppGlobals.getAppContext();
    }

    public static Handler getMainHandler() {
        return AppGlobals.mainHandler;
    }

    public static synchronized Handler getWorkHandler() {
        if (AppGlobals.workerHandler == null) {
            HandlerThread thread = new HandlerThread(AppContext.class.getSimpleName());
            thread.start();
            AppGlobals.workerHandler = new Handler(thread.getLooper());
        }
        return AppGlobals.workerHandler;
    }

    /** True when the app is a debuggable build. */
    public static boolean isDebugMode() {
        Context context = AppGlobals.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Staging servers are used only by debug builds. */
    public static boolean isStagingMode() {
        return isDebugMode();
    }

    /** True when the SDK layer has been started. */
    public static boolean isSwitchOn() {
        return AppGlobals.initialized;
    }

    public static String getDeviceId() {
        Context context = AppGlobals.appContext;
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
