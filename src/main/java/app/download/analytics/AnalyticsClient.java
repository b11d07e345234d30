package app.download.analytics;

import android.content.Context;

import app.download.listener.Handler2;

/** The mini-game ("xyx") analytics module the app registers in ModuleRegistry. */
public interface AnalyticsClient {
    void init(Context context, String appId);

    void register(int maxRetries, Handler2 handler);

    void dispatch(boolean flag, String detail);
}
