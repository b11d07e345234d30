/*
 * Static holder for the engine's Context and Configuration, shared across threads through volatile
 * fields. Before init runs, getContext falls back to AppGlobals.appContext. Package name, version
 * and their combined header are derived from whichever context is current, and they give "" when
 * that lookup fails.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.util.ServerConfig;

import java.io.File;

import app.launch.AppGlobals;

/** The engine's application context and app facts; before OneTrack starts it uses the app's own context holder. */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    /**
     * Volatile, so a context set by init on one thread is seen by readers on the others.
     */
    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        // The application context is stored instead of the caller's own when it is available, so
        // an Activity passed in is not held; a null ctx throws here.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null config keeps the earlier one, which is what OneTrack.setAccessNetworkEnable
        // relies on.
        if (config != null) {
            configuration = config;
        }
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context != null ? context : AppGlobals.appContext;
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static String getAppId() {
        // "" until a configuration has been stored.
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getPackageName() {
        Context ctx = getContext();
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String getAppVersion() {
        try {
            Context ctx = getContext();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // Any failure, such as no context or an unknown package, gives "", as does a missing
            // versionName.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app header of an upload: package and version. */
    public static String getAppInfo() {
        // For example "pkg/1.2"; when both parts are unknown the result is just "/".
        return getPackageName() + "/" + getAppVersion();
    }

    public File getFilesDir() {
        return getContext().getFilesDir();
    }

    public String getServerUrl() {
        return ServerConfig.getInstance().getUploadUrl();
    }
}
