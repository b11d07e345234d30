/*
 * Plain mutable settings holder with seven string fields, each read and written through its own
 * getter and setter that touch only that field. Nothing is validated or defaulted, so unset fields
 * stay null, and timeout is kept as text, leaving any number parsing to callers.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Config {
    public String baseUrl;
    public String apiKey;
    public String cachePath;
    public String timeout;
    public String userAgent;
    public String locale;
    public String region;

    public String getRegion() {
        // Config.this means the same as plain this here, since Config is a top-level class.
        return Config.this.region;
    }

    public void setBaseUrl(String baseUrl) {
        Config.this.baseUrl = baseUrl;
    }

    public String getApiKey() {
        return Config.this.apiKey;
    }

    public void setCachePath(String cachePath) {
        Config.this.cachePath = cachePath;
    }

    public void setTimeout(String timeout) {
        Config.this.timeout = timeout;
    }

    public void setApiKey(String apiKey) {
        Config.this.apiKey = apiKey;
    }

    public String getLocale() {
        return Config.this.locale;
    }

    public String getCachePath() {
        return Config.this.cachePath;
    }

    public void setRegion(String region) {
        Config.this.region = region;
    }

    public void setLocale(String locale) {
        Config.this.locale = locale;
    }

    public void setUserAgent(String userAgent) {
        Config.this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return Config.this.userAgent;
    }

    public String getTimeout() {
        return Config.this.timeout;
    }

    public String getBaseUrl() {
        return Config.this.baseUrl;
    }

    @Override
    public String toString() {
        // Concatenates every field in the fixed order timeout, locale, userAgent, cachePath,
        // baseUrl, apiKey, region. Each field comes after decoded label text and is followed by a
        // quote. Null fields print as "null", and apiKey appears in the output.
        return HexDecryptUtils.decrypt(new byte[]{}, 181) + timeout + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 215) + locale + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 126) + userAgent + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 214) + cachePath + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 145) + baseUrl + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 50) + apiKey + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 126) + region + '\'' +
                '}';
    }
}
