package app.sdk.main.core.session;

import android.content.Context;

import app.stats.ActivityHolder;

/** The SDK session as {@link ActivityHolder} keeps it: its context and whether the SDK has been initialised. */
public class SdkSession {
    private static final SdkSession instance = new SdkSession();

    public static SdkSession getInstance() {
        return instance;
    }

    public Context getContext() {
        return ActivityHolder.getInstance().getContext();
    }

    public boolean isInitialized() {
        return ActivityHolder.getInstance().isReportEnabled();
    }
}
