/*
 * Holds per-client timeouts in seconds and an insertion-ordered map of default parameters.
 * HttpClientManager reads the three timeouts when it builds its client.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout = 60;    // Seconds
    public int writeTimeout = 60;      // Seconds
    public int readTimeout = 60;       // Seconds

    /**
     * The constructor replaces the null with an empty LinkedHashMap, so the map is non-null after
     * construction and keeps entries in insertion order.
     */
    public Map<String, String> defaultParams = null;

    public HttpConfig() {
        this.defaultParams = new LinkedHashMap<>();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text lists fields in the order connect timeout, default params, write timeout, read
        // timeout.
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 178)).append(this.connectTimeout).append(Base64DecryptUtils.decrypt(new byte[]{}, 100))
                .append(this.defaultParams)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 158)).append(this.writeTimeout).append(Base64DecryptUtils.decrypt(new byte[]{}, 69))
                .append(this.readTimeout).append("}");
        return sb.toString();
    }
}
