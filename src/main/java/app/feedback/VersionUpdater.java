package app.feedback;

import android.text.TextUtils;

import app.config2.SplashConfig;
import app.http.HttpRequester;
import app.http.HttpResponse;
import app.sdk.core.common.task.TaskExecutor;

/**
 * The game's update check: the update settings from the update server (the app setting
 * {@link #KEY_UPDATE_SERVER}).
 */
public class VersionUpdater {

    public static final String KEY_UPDATE_SERVER = "update_server";
    private static final VersionUpdater INSTANCE = new VersionUpdater();

    private volatile String serverConfig = "";
    private volatile boolean checkDone;

    public static VersionUpdater getInstance() {
        return INSTANCE;
    }

    /** The game closes the check (SdkFacade.setAuthForceClose(true)) or opens it again (false). */
    public void setCheckDone(boolean done) {
        checkDone = done;
    }

    /** The start's update check; nothing once the game has closed it. */
    public void startCheck(android.content.Context context) throws InterruptedException {
        if (checkDone) {
            return;
        }
        fetchServerConfig();
    }

    /** Fetches the update settings from the update server (off the main thread). */
    public void fetchServerConfig() {
        final String url = SplashConfig.getInstance().getValue(KEY_UPDATE_SERVER);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpRequester().fetch(url);
                if (response.getStatusCode() == 200 && response.getBody() != null) {
                    serverConfig = response.getBody();
                }
            }
        });
    }

    public String getServerConfig() {
        return serverConfig;
    }
}
