package com.dw.hcdpp.mi;

import android.app.Application;
import android.content.Context;

import ad.manager.core.AdSessionManager;
import app.download.loader.DownloadManager2;
import app.stats.ActivityHolder;
import com.garsanix.analytics.AnalyticsDispatcher;

/** The app's Application: hands the process start to the tree's application hooks. */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ActivityHolder.getInstance().applicationAttachBaseContext(this, base);
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(this, base);
        AdSessionManager.getShared().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHolder.getInstance().applicationOnCreate(this);
        AnalyticsDispatcher.getInstance().applicationOnCreate(this);
        AdSessionManager.getShared().applicationOnCreate(this);
        DownloadManager2.init(this);
    }
}
