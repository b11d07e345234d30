/*
 * Lazily created singleton that forwards initialization and state reports to the analytics client
 * in ModuleRegistry and keeps the app id it was given. init stores the id first. When the client
 * exists, init initializes it and then registers a handler with maxRetries; otherwise it logs an
 * event. dispatchState does nothing while the client is null.
 */
package app.sdk.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogHelper;
import app.sdk.core.common.module.ModuleRegistry;
import app.download.analytics.AnalyticsClient;
import app.download.listener.Handler2;

public class ServiceManager {
    public static ServiceManager instance;
    public int maxRetries;
    public String appId;

    public ServiceManager() {
        Base64DecryptUtils.decrypt(new byte[] {}, 190);
        // This value is what init passes to register.
        maxRetries = 100;
        appId = null;
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void setListener(ServiceCallback listener) {

    }

    public interface ServiceCallback {

    }

    public void dispatchState(boolean flag, String detail) {
        AnalyticsClient analyticsRepository = ModuleRegistry.analyticsClient;
        if (analyticsRepository != null) {
            analyticsRepository.dispatch(flag, detail);
        }
    }

    public void init(Context context, String appIdentifier) {
        // Stored before the client check, so getAppId returns it even when no analytics client is
        // set.
        appId = appIdentifier;
        AnalyticsClient analyticsRepository = ModuleRegistry.analyticsClient;
        if (analyticsRepository != null) {
            analyticsRepository.init(context, appIdentifier);
            // Registration follows the client's own init, so the client is initialized before the
            // handler is attached.
            ModuleRegistry.analyticsClient.register(maxRetries, new Handler2() {
            });
        } else {
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[] {}, 238), HexDecryptUtils.decrypt(new byte[] {}, 254));
        }
    }

    public String getAppId() {
        return appId;
    }
}
