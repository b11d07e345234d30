package ad.sdk.core.common;

import android.content.Context;

import app.util.AppContext;

/** Holder of the app context for the analytics calls. */
public class AdError {
    private static final AdError instance = new AdError();

    public static AdError getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContext.getAppContext();
    }
}
