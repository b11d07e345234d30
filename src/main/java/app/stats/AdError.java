package app.stats;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The SDK's state for its reporters and debug page: the application, the debug switch
 * (kept by ActivityHolder) and the app's version (code and name).
 */
public class AdError {

    private static final AdError INSTANCE = new AdError();

    public static AdError getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityHolder.getInstance().getApplication();
    }

    public void setDebugMode(boolean debugMode) {
        ActivityHolder.getInstance().setDebugMode(debugMode);
    }

    public int getCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getMessage() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        Application app = getApplication();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
