package app.sdk.core.common.error;

import android.os.Bundle;

import app.config2.SplashConfig;
import app.stats.ActivityHolder;

/** The SDK's switches for its reporters: the app's settings and whether reporting has started. */
public class AdError {

    private static final AdError INSTANCE = new AdError();

    public static AdError getInstance() {
        return INSTANCE;
    }

    /** The app's settings (the application's meta-data, see SplashConfig). */
    public Bundle getConfig() {
        return SplashConfig.getInstance().getValues();
    }

    /** Reports go out once the SDK has started (ActivityHolder.init). */
    public boolean isEnabled() {
        return ActivityHolder.getInstance().isReportEnabled();
    }
}
