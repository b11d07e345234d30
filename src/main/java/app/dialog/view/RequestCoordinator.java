package app.dialog.view;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.Listener;
import app.model.Config;
import app.model.Result;
import app.stats.ActivityHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the order ids that still wait for the server's confirmation (named lists in SharedPreferences) and
 * re-checks them. With no order server in this build, a re-check answers "not confirmed".
 */
public class RequestCoordinator {
    private static final RequestCoordinator instance = new RequestCoordinator();
    public ResultCallback callback;
    public final Set<String> processed = new HashSet<>();

    public interface ResultCallback {
        void onResult(Result result, Config config);
    }

    public static RequestCoordinator getInstance() {
        return instance;
    }

    /** The server-side order check is not available to this build. */
    public boolean isSupportedVersion() {
        return false;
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

    /** Asks again for the order {@code id}: answered as not confirmed. */
    public void retrySendItem(String id, Listener listener) {
        Result result = new Result.ResultBuilder().build();
        result.setSource(id);
        listener.onResult(result, null);
    }

    /** Re-checks the waiting orders: with no order server none is confirmed, so nothing is delivered. */
    public void retryFetch() {
    }
}
