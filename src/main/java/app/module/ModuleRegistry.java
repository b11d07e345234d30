package app.module;

import android.content.Context;

import app.asset.loader.LogHelper;

import java.util.HashMap;

/** App modules reached from the ad code. */
public final class ModuleRegistry {

    /** Stats events of the ad code; the app may set a service that sends them on. */
    public static class StatsService {
        public void onEvent(Context context, String event, HashMap<String, String> params) {
            LogHelper.logEvent(event, String.valueOf(params));
        }
    }

    public static StatsService statsService = new StatsService();
}
