/*
 * Keeps the remote configuration and the event frequency settings up to date. syncIfNeeded and
 * forceSync both reach requestConfig, which posts a form of device and app fields to the base URL
 * from RemoteConfig and passes the reply to handleResponse. A reply with code 0 updates
 * RemoteConfig, persists the config object and version through AppInfo, and sets the next expiry.
 * getFrequencyMap reads the stored frequency JSON into a static cache shared by every caller,
 * falling back to a built-in map when nothing valid is stored.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.RemoteConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    public static final String KEY_CONFIG = HexDecryptUtils.decrypt(new byte[0], 22);
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[0], 38);
    private static final String KEY_FREQUENCY = Base64DecryptUtils.decrypt(new byte[0], 164);
    private static final String KEY_VERSION = HexDecryptUtils.decrypt(new byte[0], 238);
    private static final String KEY_EXPIRE = HexDecryptUtils.decrypt(new byte[0], 108);
    /**
     * Filled by the first getFrequencyMap call that finds valid entries. Nothing in this class
     * clears it, so once it is non-empty, later changes to the stored JSON are not read again in
     * this process.
     */
    private static ConcurrentHashMap<Integer, Integer> frequencyCache = new ConcurrentHashMap<>();
    /**
     * 172,800,000 ms. needsRefresh uses it as the furthest into the future a stored expiry may
     * lie.
     */
    private static final long EXPIRE_MS = 1000L * 60 * 60 * 24 * 2; // 2 day

    /**
     * Submits a ConfigFetchTask to TaskExecutor; the fetch work itself lives in that task.
     */
    public static void scheduleSync() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    /**
     * The network request happens only when needsRefresh says so; otherwise the call just logs and
     * returns.
     */
    public static void syncIfNeeded() {
        if (needsRefresh()) {
            requestConfig();
        } else {
            Logger.d(Base64DecryptUtils.decrypt(new byte[0], 238), HexDecryptUtils.decrypt(new byte[0], 20));
        }
    }

    /**
     * Returns the cache once it has entries. Otherwise it parses the stored JSON array and keeps
     * only entries whose type and interval are both positive. For example, entries {type 1,
     * interval 5000} and {type 0, interval 3000} leave the cache as {1: 5000}. A missing array or
     * any other parse failure is logged, and the method falls through to the return below.
     */
    public static Map<Integer, Integer> getFrequencyMap() {
        try {
            if (!frequencyCache.isEmpty()) {
                return frequencyCache;
            }

            String freq = AppInfo.getFrequencyJson();
            if (!TextUtils.isEmpty(freq)) {
                JSONObject object = new JSONObject(freq);
                JSONArray array = object.optJSONArray(HexDecryptUtils.decrypt(new byte[0], 246));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    int type = json.optInt(Base64DecryptUtils.decrypt(new byte[0], 63));
                    int interval = json.optInt(HexDecryptUtils.decrypt(new byte[0], 254));
                    if (type > 0 && interval > 0) {
                        frequencyCache.put(type, interval);
                    }
                }
            }

        } catch (Exception e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[0], 29), HexDecryptUtils.decrypt(new byte[0], 165) + e.toString());
        }

        // An empty cache means no valid entry was found, so the defaults are returned instead.
        return frequencyCache.isEmpty() ? defaultFrequencyMap() : frequencyCache;
    }

    /**
     * Skips the network and expiry checks in needsRefresh and always issues the request.
     */
    public static void forceSync() {
        requestConfig();
    }

    private static boolean needsRefresh() {
        // With no network it reports no refresh, so syncIfNeeded makes no request even if the data
        // has expired.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.w(Base64DecryptUtils.decrypt(new byte[0], 207), HexDecryptUtils.decrypt(new byte[0], 35));
            return false;
        }
        // No stored frequency JSON at all forces a refresh, whatever the expiry says.
        if (TextUtils.isEmpty(AppInfo.getFrequencyJson())) {
            return true;
        }
        long expire = AppInfo.getFrequencyExpire();
        // Refresh when the expiry has passed or lies more than two days ahead. With now = T, an
        // expiry of T+30h keeps the data, while T+50h or T-1h triggers a request. handleResponse
        // normally sets 24–48h ahead, so the upper check only trips on odd stored values.
        if (expire < System.currentTimeMillis() || expire - System.currentTimeMillis() > EXPIRE_MS) {
            return true;
        }
        return false;
    }

    private static void requestConfig() {
        // Returns before building anything when DeviceInfo reports this feature as disabled.
        if (DeviceInfo.isDisabled(Base64DecryptUtils.decrypt(new byte[0], 69))) return;
        Map<String, String> params = new HashMap<String, String>();
        try {

            Context context = AppContext.getContext();

            params.put(HexDecryptUtils.decrypt(new byte[0], 5), OaidManager.getInstance().getOaid(context));
            params.put(HexDecryptUtils.decrypt(new byte[0], 252), DeviceInfo.getRegion());
            params.put(Base64DecryptUtils.decrypt(new byte[0], 118), DeviceInfo.getChannel());
            params.put(Base64DecryptUtils.decrypt(new byte[0], 46), DeviceInfo.isInternational()
                    ? Base64DecryptUtils.decrypt(new byte[0], 104) : HexDecryptUtils.decrypt(new byte[0], 184));
            params.put(Base64DecryptUtils.decrypt(new byte[0], 23), Base64DecryptUtils.decrypt(new byte[0], 79));
            params.put(HexDecryptUtils.decrypt(new byte[0], 50), AppContext.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[0], 235), DeviceInfo.getRomVersion());
            params.put(HexDecryptUtils.decrypt(new byte[0], 157), DeviceUtil.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[0], 209), DeviceInfo.getBuildType());
            params.put(Base64DecryptUtils.decrypt(new byte[0], 143), HexDecryptUtils.decrypt(new byte[0], 79));

            String url = RemoteConfig.getInstance().getBaseUrl();

            String ret = HttpUtils.postForm(url, params, true);
            // The reply is logged together with the URL, then handed on. handleResponse ignores
            // null or empty replies.
            Logger.d(Base64DecryptUtils.decrypt(new byte[0], 60), HexDecryptUtils.decrypt(new byte[0], 216) + url + HexDecryptUtils.decrypt(new byte[0], 205) + ret);
            handleResponse(ret);

        } catch (IOException e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[0], 77), HexDecryptUtils.decrypt(new byte[0], 8) + e.toString());
        }

    }

    /**
     * Built fresh on each call: type 1 → 1000, type 2 → 15,000, type 3 → 900,000, read as
     * milliseconds (1 s, 15 s, 15 min).
     */
    private static HashMap<Integer, Integer> defaultFrequencyMap() {

        final HashMap<Integer, Integer> freq = new HashMap<Integer, Integer>();
        freq.put(1, 1000);
        freq.put(2, 15 * 1000);
        freq.put(3, 15 * 60 * 1000);
        return freq;
    }

    private static void handleResponse(String response) {

        // An empty reply changes nothing, including the expiry, so an expired state stays expired
        // and the next sync check retries.
        if (TextUtils.isEmpty(response)) return;

        try {

            JSONObject object = new JSONObject(response);
            int code = object.optInt(Base64DecryptUtils.decrypt(new byte[0], 5));

            // Only code 0 is applied. Even a code-0 reply without a config object still moves the
            // expiry forward.
            if (code == 0) {
                String version = object.optString(HexDecryptUtils.decrypt(new byte[0], 246));
                JSONObject config = object.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 52));
                if (config != null) {
                    // The nested values object is looked up with the same key as the outer config
                    // object. It is applied to RemoteConfig only when present, but the config and
                    // version are saved either way.
                    JSONObject values = config.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 52));
                    if (values != null) RemoteConfig.getInstance().applyConfig(values);
                    AppInfo.saveConfigObject(config.toString());
                    AppInfo.saveConfigVersion(version);
                }

                // 过期时间为当前时间后24-48小时内的随机值
                AppInfo.setFrequencyExpire(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));

            }

        } catch (JSONException e) {

            // On malformed JSON nothing is saved and the expiry is left as it was.
            Logger.d(Base64DecryptUtils.decrypt(new byte[0], 9), HexDecryptUtils.decrypt(new byte[0], 198) + e.toString());

        }

    }

}
