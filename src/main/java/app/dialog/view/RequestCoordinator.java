package app.dialog.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.asset.loader.MainThreadRunner;
import app.callback.Listener;
import app.config2.SplashConfig;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.model.Config;
import app.model.Result;
import app.sdk.core.common.task.TaskExecutor;
import app.stats.ActivityHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the order ids that still wait for the server's confirmation (named lists in SharedPreferences) and
 * re-checks orders with the order server, whose address is the app setting {@link #KEY_ORDER_SERVER}:
 * {@code <server>/order?id=<id>} answers one order, {@code <server>/orders} the orders paid and not yet delivered,
 * an order as JSON {"orderId", "confirmed", "amount", "index", "title", "type"}. Answers come on the main thread.
 */
public class RequestCoordinator {
    public static final String KEY_ORDER_SERVER = "order_server";
    /** "true" when the order server lists the paid orders itself (retryFetch), so no order waits on the device. */
    public static final String KEY_ORDER_FETCH = "order_fetch";
    private static final RequestCoordinator instance = new RequestCoordinator();
    public ResultCallback callback;
    public final Set<String> processed = new HashSet<>();

    public interface ResultCallback {
        void onResult(Result result, Config config);
    }

    public static RequestCoordinator getInstance() {
        return instance;
    }

    public boolean isSupportedVersion() {
        return Boolean.parseBoolean(SplashConfig.getInstance().getValue(KEY_ORDER_FETCH).trim());
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private SharedPreferences prefs() {
        return ActivityHolder.getInstance().getContext().getSharedPreferences("order_requests", Context.MODE_PRIVATE);
    }

    public synchronized void appendToPrefs(String list, String id) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(list, new HashSet<String>()));
        ids.add(id);
        prefs().edit().putStringSet(list, ids).apply();
    }

    public synchronized boolean containsInPrefs(String list, String id) {
        return prefs().getStringSet(list, new HashSet<String>()).contains(id);
    }

    public synchronized void removeFromPrefs(String list, String id) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(list, new HashSet<String>()));
        ids.remove(id);
        prefs().edit().putStringSet(list, ids).apply();
    }

    public synchronized void markProcessed(String data, String id) {
        processed.add(id);
    }

    /** Asks the order server for the order {@code id}; the listener gets whether it is confirmed, and the order. */
    public void retrySendItem(final String id, final Listener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = ask("/order?id=" + Uri.encode(id));
                JSONObject order = response.getStatusCode() == 200 ? parse(response.getBody()).optJSONObject(0) : null;
                final Result result = new Result.ResultBuilder().setCode(response.getStatusCode())
                        .setSuccess(order != null && order.optBoolean("confirmed")).setData(response.getBody()).build();
                result.setSource(id);
                final Config config = toConfig(order != null ? order : new JSONObject());
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result, config);
                    }
                });
            }
        });
    }

    /** Asks the order server for the paid orders not yet delivered; each confirmed one goes to the callback once. */
    public void retryFetch() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = ask("/orders");
                JSONArray orders = response.getStatusCode() == 200 ? parse(response.getBody()) : new JSONArray();
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
                    if (order == null || !order.optBoolean("confirmed")) {
                        continue;
                    }
                    synchronized (RequestCoordinator.this) {
                        if (!processed.add(order.optString("orderId"))) {
                            continue;
                        }
                    }
                    final Result result = new Result.ResultBuilder().setCode(200).setSuccess(true).setData(order.toString()).build();
                    result.setSource(order.optString("orderId"));
                    final Config config = toConfig(order);
                    MainThreadRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(result, config);
                            }
                        }
                    });
                }
            }
        });
    }

    private HttpResponse ask(String path) {
        return new HttpRequester().fetch(SplashConfig.getInstance().getValue(KEY_ORDER_SERVER) + path);
    }

    /** The answer as a list of orders: a JSON array, or one order object. */
    private static JSONArray parse(String body) {
        try {
            return body.trim().startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** The order in the fields that SdkUtils.convertInfo reads. */
    private static Config toConfig(JSONObject order) {
        Config config = new Config();
        config.setTimeout(order.optString("orderId"));
        config.setApiKey(order.optString("amount"));
        config.setBaseUrl(order.optString("index"));
        config.setCachePath(order.optString("title"));
        config.setRegion(order.optString("type"));
        return config;
    }
}
