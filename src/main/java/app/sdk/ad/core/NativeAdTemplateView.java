/*
 * Wraps a string map parsed from JSON and returns its fields, giving an empty string for any
 * missing field.
 */
package app.sdk.ad.core;

import app.ad.loader.ConfigLoader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class NativeAdTemplateView {
    public HashMap<String, String> values = null;

    public String getValue(String key) {
        // A map that was never parsed and a missing key both end up as "".
        String value = values != null ? values.get(key) : null;
        return value != null ? value : "";
    }

    public String getPrimary() {
        return getValue(Base64DecryptUtils.decrypt(new byte[]{}, 218));
    }

    public String getSecondary() {
        return getValue(HexDecryptUtils.decrypt(new byte[]{}, 119));
    }

    /**
     * Adopts the parsed map only when it has the required key; otherwise the previous values stay
     * and it returns false.
     */
    public boolean parseConfig(String data) {
        HashMap<String, String> map = ConfigLoader.parseJsonToMap(data);
        if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
            values = map;
            return true;
        }
        return false;
    }
}
