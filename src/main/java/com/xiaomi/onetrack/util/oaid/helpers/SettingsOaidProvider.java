package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

/** Reads the OAID that the system keeps in its global settings (none: ""). */
public class SettingsOaidProvider {
    private static final String KEY_OAID = "oaid";

    public String getOaid(Context context) {
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), KEY_OAID);
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
