/*
 * Holds logging settings that are read once from a string map when the object is built and are
 * then exposed through getters. Each key and default comes from a HexDecryptUtils or
 * Base64DecryptUtils call rather than a literal. The two boolean flags are not taken from the map
 * and change only through their setters.
 */
package app.logging.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class LogConfig {
    public String appId;
    public String appVersion;
    public String deviceId;
    public String sessionId;
    public String userId;
    public int sampleRate;
    public int timeoutMillis;
    public int maxRetries;
    /**
     * Both flags start false and change only through setRealtimeEnabled and setUploadEnabled.
     */
    public boolean realtimeEnabled;
    public boolean uploadEnabled;

    /**
     * With a null map every field keeps its Java default: null strings, zero ints and false flags.
     * The three int fields go through Integer.parseInt, so a non-numeric value, or a null value
     * stored under the key, throws NumberFormatException out of the constructor.
     */
    public LogConfig(HashMap<String, String> configMap) {
        if (configMap != null) {
            this.appId = getConfigValue(configMap, HexDecryptUtils.decrypt(new byte[]{}, 212), "");
            this.appVersion = getConfigValue(configMap, HexDecryptUtils.decrypt(new byte[]{}, 18), "");
            this.deviceId = getConfigValue(configMap, HexDecryptUtils.decrypt(new byte[]{}, 81), "");
            this.sessionId = getConfigValue(configMap, Base64DecryptUtils.decrypt(new byte[]{}, 157), "");
            this.userId = getConfigValue(configMap, Base64DecryptUtils.decrypt(new byte[]{}, 41), "");
            this.sampleRate = Integer.parseInt(getConfigValue(configMap, Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 8)));
            this.timeoutMillis = Integer.parseInt(getConfigValue(configMap, Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 56)));
            this.maxRetries = Integer.parseInt(getConfigValue(configMap, HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 87)));
        }
    }

    /**
     * Uses containsKey rather than a null check, so a key that is present but mapped to null
     * returns null, not defaultValue.
     */
    public final String getConfigValue(HashMap<String, String> configMap, String key, String defaultValue) {
        return configMap.containsKey(key) ? configMap.get(key) : defaultValue;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setRealtimeEnabled(boolean enabled) {
        realtimeEnabled = enabled;
    }

    public boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public void setSessionTimeout(long timeout) {
    }
}
