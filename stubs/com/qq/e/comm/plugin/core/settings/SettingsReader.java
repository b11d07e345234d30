// Stand-in for the Tencent GDT plug-in's settings reader (outside code, not served): reads the values of the
// JSONObject handed to SdkContext.init; a value per placement sits in an object under the placement id.
package com.qq.e.comm.plugin.core.settings;

import org.json.JSONObject;

public class SettingsReader {
    public JSONObject json = new JSONObject();

    public int getInt(String key, int def) {
        return json.optInt(key, def);
    }

    public int getInt(String key, String posId, int def) {
        return getIntForPos(key, posId, def);
    }

    public int getIntForPos(String key, String posId, int def) {
        JSONObject pos = posId == null ? null : json.optJSONObject(posId);
        return pos != null && pos.has(key) ? pos.optInt(key, def) : getInt(key, def);
    }

    public int getPlacementInt(String key, String posId, int def) {
        return getIntForPos(key, posId, def);
    }

    public int getPosInt(String posId, String key, int def) {
        return getIntForPos(key, posId, def);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        return json.has(key) ? json.optString(key) : def;
    }

    public String getString(String key, String posId, String def) {
        JSONObject pos = posId == null ? null : json.optJSONObject(posId);
        return pos != null && pos.has(key) ? pos.optString(key) : getString(key, def);
    }

    public String getSetting(String key) {
        return getString(key);
    }

    public String getConfig(String key, String def) {
        return getString(key, def);
    }

    public boolean isServiceStateCheckEnabled() {
        return getInt("serviceStateCheck", 0) == 1;
    }
}
