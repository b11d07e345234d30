/*
 * Sends account registration and real-name certification as form posts to the server named by the
 * account_server setting. Each request runs as a TaskExecutor task that reports back through a
 * callback. A successful registration sets a process-wide signed-in flag, which isLoggedIn reads.
 */
package app.feedback;

import android.text.TextUtils;

import app.asset.loader.TextCodec;
import app.config2.SplashConfig;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.sdk.core.common.task.TaskExecutor;

/**
 * The player's account with the account server (its address is the app setting {@link #KEY_ACCOUNT_SERVER}):
 * registration (the player counts as signed in once it succeeds) and real-name certification.
 */
public class AccountApi {

    public static final String KEY_ACCOUNT_SERVER = "account_server";
    private static final AccountApi INSTANCE = new AccountApi();

    public interface CertCallback {
        void onResult(String result, int status);
    }

    public interface RegisterCallback {
        void onRegisterResult(int code, String message, int status);
    }

    /**
     * Written from executor tasks and read by any caller, hence volatile. Once true, it stays true
     * for the life of the process.
     */
    private static volatile boolean loggedIn;

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public void register(String account, String password, String realName, RegisterCallback callback) {
        // Registers without a phone number by sending an empty string in its place.
        register(account, password, "", realName, callback);
    }

    /** Registers the account; code 0 when the server accepts it, else the server's status (-1: no server). */
    public void register(final String account, final String password, final String phone, final String realName,
                         final RegisterCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The server setting is read when the task runs, not when register is called.
                String url = SplashConfig.getInstance().getValue(KEY_ACCOUNT_SERVER);
                if (TextUtils.isEmpty(url)) {
                    // Without a server no request is made, and both code and status are -1.
                    callback.onRegisterResult(-1, "", -1);
                    return;
                }
                HttpResponse response = new HttpRequester().postForm(url + "/register",
                        "account=" + TextCodec.encodeString(account) + "&password=" + TextCodec.encodeString(password)
                        + "&phone=" + TextCodec.encodeString(phone) + "&real_name=" + TextCodec.encodeString(realName));
                int status = response.getStatusCode();
                // This is an OR-assignment, so a later failed registration never clears the flag.
                loggedIn |= status == 200;
                // Status 200 maps to code 0. Any other status, e.g. 409, is passed as both code
                // and status. A null body becomes an empty string.
                callback.onRegisterResult(status == 200 ? 0 : status, response.getBody() == null ? "" : response.getBody(), status);
            }
        });
    }

    /** Sends the name and ID-card number for real-name certification; the callback gets the server's answer. */
    public void certify(final String name, final String idCard, final CertCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = SplashConfig.getInstance().getValue(KEY_ACCOUNT_SERVER);
                if (TextUtils.isEmpty(url)) {
                    // With no server the callback gets an empty body and -1.
                    callback.onResult("", -1);
                    return;
                }
                HttpResponse response = new HttpRequester().postForm(url + "/certify",
                        "name=" + TextCodec.encodeString(name) + "&id_card=" + TextCodec.encodeString(idCard));
                callback.onResult(response.getBody() == null ? "" : response.getBody(), response.getStatusCode());
            }
        });
    }
}
