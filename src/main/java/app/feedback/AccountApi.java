package app.feedback;

import android.text.TextUtils;

import app.config2.SplashConfig;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.sdk.core.common.task.TaskExecutor;

/**
 * The player's account with the account server (its address is the app setting {@link #KEY_ACCOUNT_SERVER}):
 * real-name certification.
 */
public class AccountApi {

    public static final String KEY_ACCOUNT_SERVER = "account_server";
    private static final AccountApi INSTANCE = new AccountApi();

    public interface CertCallback {
        void onResult(String result, int status);
    }

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    /** Sends the name and ID-card number for real-name certification; the callback gets the server's answer. */
    public void certify(final String name, final String idCard, final CertCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = SplashConfig.getInstance().getValue(KEY_ACCOUNT_SERVER);
                if (TextUtils.isEmpty(url)) {
                    callback.onResult("", -1);
                    return;
                }
                HttpResponse response = new HttpRequester().postForm(url + "/certify",
                        "name=" + name + "&id_card=" + idCard);
                callback.onResult(response.getBody() == null ? "" : response.getBody(), response.getStatusCode());
            }
        });
    }
}
