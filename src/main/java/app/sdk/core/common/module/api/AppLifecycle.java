package app.sdk.core.common.module.api;

import android.content.Context;

/** A module started with the app (ModuleRegistry.appInitializer, appLifecycle, notificationSettings). */
public interface AppLifecycle {
    void init(Context context);
}
