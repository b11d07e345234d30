package app.core.common.platform.version;

import android.content.Context;

import app.util.AppContext;

/** Version tag of the app: its version name, "" when the package cannot be read. */
public class VersionInfo {
    private static final VersionInfo INSTANCE = new VersionInfo();

    public static VersionInfo getInstance() {
        return INSTANCE;
    }

    public String getTag() {
        try {
            Context context = AppContext.getAppContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
