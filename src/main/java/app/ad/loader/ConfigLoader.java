package app.ad.loader;

import app.asset.loader.PrefsHelper;

import java.util.HashMap;

/** Reads the game's JSON ad requests into flat key/value maps. */
public final class ConfigLoader {

    public static HashMap<String, String> parseJsonToMap(String json) {
        return PrefsHelper.parseStringMap(json);
    }

    /** Called once the ad sources are set up; the ad rules come later, with the game's config (ActivityHolder). */
    public static void initConfig() {
    }
}
