/*
 * Reads app settings from manifest meta-data through DeviceUtils.readMetaData. Each getter first
 * tries a plain key and then a key built by withPrefix from StringTable.metaKeyPrefix. getAppId
 * and getAppSecret fall back to a built-in default when both lookups are empty, while
 * getChannelName returns the second lookup as is.
 */
package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppConfigReader {
    public static String withPrefix(String name) {
        return StringTable.metaKeyPrefix + name;
    }

    public static String getChannelName(Context context) {
        String channel = DeviceUtils.readMetaData(context, Base64DecryptUtils.decrypt(new byte[] {  }, 41));
        // The prefixed key is tried only when the first lookup is null or empty, and its result is
        // returned without any default.
        return TextUtils.isEmpty(channel) ? DeviceUtils.readMetaData(context, withPrefix(HexDecryptUtils.decrypt(new byte[] {  }, 113))) : channel;
    }

    public static String getAppId(Context context) {
        String appId = DeviceUtils.readMetaData(context, Base64DecryptUtils.decrypt(new byte[] {  }, 35));
        if (TextUtils.isEmpty(appId)) {
            appId = DeviceUtils.readMetaData(context, withPrefix(HexDecryptUtils.decrypt(new byte[] {  }, 191)));
        }
        // An empty second lookup returns the fixed default, so callers always get the default
        // rather than an empty id.
        return TextUtils.isEmpty(appId) ? HexDecryptUtils.decrypt(new byte[] {  }, 80) : appId;
    }

    public static String getAppSecret(Context context) {
        String appSecret = DeviceUtils.readMetaData(context, HexDecryptUtils.decrypt(new byte[] {  }, 185));
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = DeviceUtils.readMetaData(context, withPrefix(Base64DecryptUtils.decrypt(new byte[] {  }, 187)));
        }
        return TextUtils.isEmpty(appSecret) ? Base64DecryptUtils.decrypt(new byte[] {  }, 125) : appSecret;
    }
}
