/*
 * Supplies a pair of identifiers read from a JSON config that is looked up in three tiers: the
 * in-memory cachedConfig, a stored copy read through AppInfo and unwrapped by RsaKeyStoreCipher,
 * and finally a server request. The request generates a fresh AES key, wraps it with RsaEncryptor,
 * posts it as a form field, and decrypts the reply's ciphertext with that same key. A successful
 * reply replaces cachedConfig and is written back encrypted with a timestamp, so later loads skip
 * the network. getDeviceIds is synchronized, but fetchConfig is public, unsynchronized, and also
 * writes cachedConfig.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * Shared instance returned by fetchConfig when the DeviceInfo check passes; a caller mutating
     * it would change every later return of it.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String KEY_IDS = Base64DecryptUtils.decrypt(new byte[]{}, 137);
    private static final String KEY_DEVICE = HexDecryptUtils.decrypt(new byte[]{}, 160);
    private static final String KEY_SESSION = Base64DecryptUtils.decrypt(new byte[]{}, 86);
    private static final String KEY_CONFIG = Base64DecryptUtils.decrypt(new byte[]{}, 193);
    /**
     * Null until a stored or fetched config is found; nothing in this class clears it again.
     */
    private JSONObject cachedConfig = null;
    /**
     * Both slots are overwritten on every getDeviceIds call and the same array object is handed
     * back each time, so all callers share it.
     */
    private String[] deviceIds = new String[2];
    /**
     * Captured once when the singleton is built; passed to RsaKeyStoreCipher for both reading and
     * writing the stored config.
     */
    private Context context = AppContext.getContext();

    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call, and JVM class initialization runs that only once.
     */
    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Logs one of two fixed messages, chosen by whether both slots are non-empty; the identifier
     * values themselves are not logged.
     */
    private void logIds() {
        if (Logger.DEBUG) {
            if (!TextUtils.isEmpty(this.deviceIds[0]) && !TextUtils.isEmpty(this.deviceIds[1])) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 241));
            } else {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 154));
            }
        }
    }

    /**
     * A stored config is cached only when it parses; fetchConfig sets cachedConfig itself on
     * success, and null comes back only if every tier fails.
     */
    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        // If fetchConfig returns EMPTY_JSON it is not cached, so the network path is tried again
        // on the next call.
        return config == null ? fetchConfig() : config;
    }

    /**
     * An empty stored string, or any failure in decryption or JSON parsing, yields null, which
     * makes loadConfig fall through to fetchConfig.
     */
    private JSONObject readCachedConfig() {
        try {
            String stored = AppInfo.getCachedConfig();
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            return new JSONObject(RsaKeyStoreCipher.decrypt(this.context, stored));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With a null config both slots become "", e.g. after a failed fetch the result is {"", ""};
     * missing keys also give "" through optString.
     */
    public synchronized String[] getDeviceIds() {
        JSONObject config = loadConfig();
        String[] ids = this.deviceIds;
        String value = "";
        ids[0] = config == null ? value : config.optString(HexDecryptUtils.decrypt(new byte[]{}, 84));
        String[] idSlots = this.deviceIds;
        if (config != null) {
            value = config.optString(HexDecryptUtils.decrypt(new byte[]{}, 101));
        }
        idSlots[1] = value;
        logIds();
        return this.deviceIds;
    }

    public JSONObject fetchConfig() {
        try {
            if (DeviceInfo.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                return EMPTY_JSON;
            }
            // A new key per request; it must stay in scope to decrypt the reply, which is
            // encrypted for this key only.
            byte[] aesKey = AesCipher.generateKey();
            byte[] encryptedKey = RsaEncryptor.encryptWithDefaultKey(aesKey);
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 66), CodecUtils.encode(encryptedKey));
            String response = HttpUtils.postForm(ServerConfig.getInstance().getUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 195));
                JSONObject data = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 98));
                // Anything but code 0 with a data object leaves cachedConfig untouched, so the
                // previous value, possibly null, is returned.
                if (code == 0 && data != null) {
                    String cipherText = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 168));
                    String rawValue = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 155));
                    if (!TextUtils.isEmpty(cipherText) && !TextUtils.isEmpty(rawValue)) {
                        // The AES output is re-encoded with CodecUtils.encode so it can be kept as
                        // a JSON string.
                        String decrypted = CodecUtils.encode(AesCipher.decrypt(CodecUtils.decode(cipherText), aesKey));
                        JSONObject config = new JSONObject();
                        config.put(HexDecryptUtils.decrypt(new byte[]{}, 50), decrypted);
                        config.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), rawValue);
                        // Set before persisting, so if the write below throws, the new config is
                        // still returned from memory.
                        this.cachedConfig = config;
                        AppInfo.setCachedConfig(RsaKeyStoreCipher.encrypt(this.context, config.toString()));
                        AppInfo.setConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the method then returns whatever cachedConfig holds.
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 230) + e.toString());
        }
        return this.cachedConfig;
    }
}
