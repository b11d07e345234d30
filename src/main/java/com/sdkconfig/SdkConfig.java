package com.sdkconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.asset.loader.ConfigStore;
import app.util.AppContext;

/** The app's config values: the text table first, then the manifest's meta-data. */
public class SdkConfig {

    private static Context context() {
        try {
            return AppContext.getAppContext();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A config value by name, "" when there is none. */
    public static String getValue(String key) {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        String value = ConfigStore.getInstance(ctx).resolveAlias(key);
        return value.isEmpty() ? getMetaValue(key) : value;
    }

    /** A config value that the game's side reads; the same table as getValue. */
    public static String getNativeConfig(String key) {
        return getValue(key);
    }

    /** The application's meta-data value by name, "" when there is none. */
    public static String getMetaValue(String key) {
        Context ctx = context();
        if (ctx == null || key == null || key.isEmpty()) {
            return "";
        }
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
