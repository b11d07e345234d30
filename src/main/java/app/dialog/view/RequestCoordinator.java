package app.dialog.view;

import android.text.TextUtils;

import app.asset.loader.PrefsHelper;
import app.callback.Listener;
import app.config2.SplashConfig;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.model.Config;
import app.model.Result;
import app.sdk.core.common.task.TaskExecutor;

/**
 * Checks paid orders with the order server (its address is the app setting {@link #KEY_ORDER_SERVER})
 * and keeps the order ids still waiting for that check in named lists of the app's preferences.
 */
public class RequestCoordinator {

    public static final String KEY_ORDER_SERVER = "order_server";
    private static final String PREFS = "pay_orders";
    private static final RequestCoordinator INSTANCE = new RequestCoordinator();

    public interface ResultCallback {
        void onResult(Result result, Config config);
    }

    private ResultCallback callback;

    public static RequestCoordinator getInstance() {
        return INSTANCE;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /** Whether orders are checked with an order server. */
    public boolean isSupportedVersion() {
        return !TextUtils.isEmpty(serverUrl());
    }

    private String serverUrl() {
        return SplashConfig.getInstance().getValue(KEY_ORDER_SERVER);
    }

    /** Asks the order server about one order; the listener gets its answer (off the main thread). */
    public void retrySendItem(final String orderId, final Listener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Result result = check("order_id=" + orderId);
                if (listener != null) {
                    listener.onResult(result, config());
                }
            }
        });
    }

    /** Asks the order server again for the orders not yet delivered; the answer goes to the callback. */
    public void retryFetch() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Result result = check("unshipped=1");
                if (callback != null) {
                    callback.onResult(result, config());
                }
            }
        });
    }

    private Config config() {
        Config config = new Config();
        config.setBaseUrl(serverUrl());
        return config;
    }

    private Result check(String form) {
        Result.ResultBuilder builder = new Result.ResultBuilder();
        String url = serverUrl();
        if (TextUtils.isEmpty(url)) {
            return builder.setCode(-1).setMessage("no order server").build();
        }
        HttpResponse response = new HttpRequester().postForm(url, form);
        return builder.setCode(response.getStatusCode()).setSuccess(response.getStatusCode() == 200)
                .setData(response.getBody()).setMessage(response.getStatusMessage()).build();
    }

    public void appendToPrefs(String list, String orderId) {
        if (!containsInPrefs(list, orderId)) {
            String ids = PrefsHelper.getString(PREFS, list, "");
            PrefsHelper.putString(PREFS, list, ids.isEmpty() ? orderId : ids + "," + orderId);
        }
    }

    public boolean containsInPrefs(String list, String orderId) {
        return ("," + PrefsHelper.getString(PREFS, list, "") + ",").contains("," + orderId + ",");
    }

    public void removeFromPrefs(String list, String orderId) {
        StringBuilder kept = new StringBuilder();
        for (String id : PrefsHelper.getString(PREFS, list, "").split(",")) {
            if (!id.isEmpty() && !id.equals(orderId)) {
                kept.append(kept.length() > 0 ? "," : "").append(id);
            }
        }
        PrefsHelper.putString(PREFS, list, kept.toString());
    }

    /** Records that the server has answered for the order (its answer kept under the order id). */
    public void markProcessed(String answer, String orderId) {
        PrefsHelper.putString(PREFS, "processed_" + orderId, answer == null ? "" : answer);
    }
}
