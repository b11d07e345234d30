/*
 * Application whose start-up steps go, after the framework's own step, to ActivityHolder and then
 * to the service hooks.
 */
package com.dw.hcdpp.mi;

import android.app.Application;
import android.content.Context;

import app.download.loader.DownloadManager2;
import app.stats.ActivityHolder;
import com.app.modules.ServiceHooks;

/** The app's Application: hands the process start to the tree's application hooks. */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ActivityHolder gets each step before ServiceHooks does.
        ActivityHolder.getInstance().applicationAttachBaseContext(this, base);
        ServiceHooks.applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHolder.getInstance().applicationOnCreate(this);
        ServiceHooks.applicationOnCreate(this);
        // DownloadManager2 starts last, after every service's init call.
        DownloadManager2.init(this);
    }
}
