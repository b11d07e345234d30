package adsdk.core.base.app.context;

import android.content.Context;

import app.stats.ActivityHolder;

/** The contexts of the app, as app.stats.ActivityHolder holds them. */
public final class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return ActivityHolder.getInstance().getContext();
    }

    /** The Activity in front, else the application. */
    public Context getCurrentContext() {
        Context activity = ActivityHolder.getInstance().getActivity();
        return activity != null ? activity : getApplicationContext();
    }
}
