package app.remote.config;

import android.text.TextUtils;

import app.config2.SplashConfig;
import app.stats.ActivityHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Redeem codes (CD keys): the game system answers a code with its reward (token, endpoint,
 * region). The service is on when the app settings name it ("redeem" = true).
 */
public class ConfigLoader {

    public interface Callback {
        void onResult(String key, String result, String error);
    }

    public interface ConfigListener {
        void onConfig(ConfigInfo info);
    }

    public static class ConfigInfo {
        public String token;
        public String endpoint;
        public String region;
    }

    private static Callback listener;

    public static boolean isEnabled() {
        return Boolean.parseBoolean(SplashConfig.getInstance().getValue(SplashConfig.KEY_REDEEM));
    }

    public static void setListener(Callback callback) {
        listener = callback;
    }

    /** Asks the game system for the redeem information of a page; the answer goes to the listener. */
    public static void requestDhmInfo(final String url) {
        ActivityHolder.getInstance().request("redeemInfo", new ActivityHolder.RequestCallback() {
            @Override
            public void onAnswer(int code, String body) {
                if (listener != null) {
                    listener.onResult(url, body != null ? body : "", body != null ? "" : String.valueOf(code));
                }
            }
        }, "url", url);
    }

    /** Redeems a code; the listener gets the reward when the game system accepts it. */
    public static void fetchConfigAsync(String code, final ConfigListener configListener) {
        ActivityHolder.getInstance().request("redeem", new ActivityHolder.RequestCallback() {
            @Override
            public void onAnswer(int status, String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    ConfigInfo info = new ConfigInfo();
                    info.token = json.optString("token");
                    info.endpoint = json.optString("endpoint");
                    info.region = json.optString("region");
                    configListener.onConfig(info);
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onResult(code, body, e.getMessage());
                    }
                }
            }
        }, "code", code);
    }
}
