/*
 * Keeps the Application and a weak reference to the front Activity, which its registered lifecycle
 * callbacks update, and passes configuration stages and lifecycle events on to listener lists. As
 * the game-system client, request posts form fields to systemUrl plus a request name on a new
 * thread and hands the answer to a RequestCallback on the main thread. Answers either update
 * gameConfig and the ad rules or reach the facade's response or notice callbacks. The link openers
 * send ACTION_VIEW intents from the front Activity or from the application.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belviren.NativeBridge;
import com.gamebridge.GameBridge;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nativeevents.NativeEventBridge;
import com.pvpbridge.NativeLogBridge;
import com.sdkresult.SdkResultBridge;

import ads.install.tracker.PackageInstallReceiver;
import app.ads.scheduler.AdLaunchScheduler;
import app.asset.loader.MmkvStore;
import app.config2.RemoteConfig;
import app.config2.SplashConfig;
import app.download.loader.DownloadManager2;
import app.util.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and the Activity in front, and tells listeners of the app's
 * configuration stages and of Activity lifecycle events. It is also the client of the game's
 * account system: requests go to the system URL (setSystemUrl) as form posts to
 * {@code <url>/<request>}, and answers come back through the callbacks the facade registers.
 */
public class ActivityHolder {

    /**
     * Told of configuration stage changes; init sends READY with LOADED to every listener added
     * before it.
     */
    public interface Listener {
        void onStageChanged(ConfigStage stage, ConfigPhase phase);
    }

    /**
     * Receives one of the EVENT_ values for each Activity create, resume, pause or destroy in the
     * app.
     */
    public interface LifecycleListener {
        void onEvent(int event);
    }

    /** Receives the HTTP code and body of a game-system answer (body null when the request failed). */
    public interface RequestCallback {
        void onAnswer(int code, String body);
    }

    /** Events given to LifecycleListeners. */
    public static final int EVENT_CREATE = 1;
    public static final int EVENT_RESUME = 2;
    public static final int EVENT_PAUSE = 3;
    public static final int EVENT_DESTROY = 4;

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private Application application;
    /**
     * Held weakly so a destroyed Activity is not kept alive. It starts out holding null, and get()
     * returns null once the Activity is cleared or collected.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * These lists have no locking; the notify methods iterate over copies, so a listener may add
     * another listener during a callback without a ConcurrentModificationException.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private String promotionUrl;
    private String promotionImgUrl;
    private boolean debugMode;
    private boolean initialized;
    /**
     * Uses the main looper so request answers reach their callbacks on the UI thread, whichever
     * thread did the network work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until setSystemUrl is called; while it is empty, request and the page openers return
     * without doing anything.
     */
    private String systemUrl = "";
    /**
     * Replaced as a whole by each config answer; an unparsable body leaves an empty object, so
     * getConfigValue then returns empty strings.
     */
    private JSONObject gameConfig = new JSONObject();
    private GameBridge.PayCallback payCallback;
    private NativeEventBridge.EventListener eventCallback;
    private NativeBridge.ResultCallback resultCallback;
    private SdkResultBridge.ResultCallback sdkCallback;
    private GameBridge.ExtraCallback extraCallback;
    private NativeLogBridge.LogListener logCallback;
    private GameBridge.ResponseCallback responseCallback;
    private GameBridge.NoticeCallback noticeCallback;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Registered by attach. It keeps current pointing at the last created or resumed Activity and
     * relays each step as a lifecycle event.
     */
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setCurrent(activity);
            notifyLifecycle(EVENT_CREATE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrent(activity);
            notifyLifecycle(EVENT_RESUME);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause leaves current unchanged, so getActivity still returns the paused Activity
            // until another one is created or resumed.
            notifyLifecycle(EVENT_PAUSE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears current only when the destroyed Activity is the one held, so destroying a
            // background Activity keeps the front one.
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
            notifyLifecycle(EVENT_DESTROY);
        }
    };

    /** Application hook: the Application calls it from attachBaseContext. */
    public void applicationAttachBaseContext(Application app, Context base) {
        attach(app);
        MmkvStore.init(app);
        PackageInstallReceiver.register(app);
    }

    /** Application hook: the Application calls it from onCreate. */
    public void applicationOnCreate(Application app) {
        // Calling attach a second time with the same Application does not register the callbacks
        // twice, because attach compares it with the one already held.
        attach(app);
    }

    /** Takes the application (and the Activity, when the context is one) from a context. */
    public synchronized void attach(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            setCurrent((Activity) context);
        }
        // An Activity or any other context is reduced to its application context, so the callbacks
        // are tied to the Application.
        Context appContext = context instanceof Application ? context : context.getApplicationContext();
        // The identity check makes repeat calls skip re-registering the callbacks and re-running
        // AppContext and DownloadManager2 init. A different Application would be registered as
        // well, without the first being unregistered.
        if (appContext instanceof Application && appContext != application) {
            application = (Application) appContext;
            application.registerActivityLifecycleCallbacks(callbacks);
            AppContext.init(application);
            DownloadManager2.init(application);
        }
    }

    public void setCurrent(Activity activity) {
        if (activity != null) {
            // Passing the application context lets an Activity seen before applicationOnCreate
            // still record the Application. attach calls setCurrent back only for Activity
            // contexts.
            attach(activity.getApplicationContext());
            current = new WeakReference<>(activity);
        }
    }

    /** Marks the SDK initialised and tells listeners that the configuration is ready. */
    public void init() {
        // The flag is set before listeners run, so a listener that checks isReportEnabled already
        // sees true.
        initialized = true;
        notifyStage(ConfigStage.READY, ConfigPhase.LOADED);
    }

    public void notifyStage(ConfigStage stage, ConfigPhase phase) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStageChanged(stage, phase);
        }
    }

    private void notifyLifecycle(int event) {
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onEvent(event);
        }
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice for each stage.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The context handed to analytics events. */
    public Context getAppId() {
        return application;
    }

    /**
     * getActivity, getCurrent, getCurrentActivity and getTopActivity all return the same weakly
     * held Activity, which may be null.
     */
    public Activity getActivity() {
        return current.get();
    }

    public Activity getCurrent() {
        return current.get();
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public Activity getTopActivity() {
        return current.get();
    }

    /** The channel settings, from the app's settings (SplashConfig). */
    public RemoteConfig getRemoteConfig() {
        // Builds a new RemoteConfig from the channel setting on every call; nothing is cached.
        return new RemoteConfig(SplashConfig.getInstance().getStringValue(SplashConfig.KEY_CHANNEL));
    }

    /** Keeps the promotion (page and image) that the server asked for. */
    public void trackActivity(String url, String imgUrl, int type) {
        promotionUrl = url;
        promotionImgUrl = imgUrl;
    }

    /**
     * Becomes true only when init runs, and nothing here sets it back to false.
     */
    public boolean isReportEnabled() {
        return initialized;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }


    public void setPayCallback(GameBridge.PayCallback callback) {
        payCallback = callback;
    }

    public void setEventCallback(NativeEventBridge.EventListener callback) {
        eventCallback = callback;
    }

    /** The wallet's results (NativeBridge) go to this callback. */
    public void setResultCallback(NativeBridge.ResultCallback callback) {
        resultCallback = callback;
        NativeBridge.setCallback(callback);
    }

    public void setSdkCallback(SdkResultBridge.ResultCallback callback) {
        sdkCallback = callback;
    }

    public void setExtraCallback(GameBridge.ExtraCallback callback) {
        extraCallback = callback;
    }

    /** The pvp service's answers (NativeLogBridge) go to this callback. */
    public void setLogCallback(NativeLogBridge.LogListener callback) {
        logCallback = callback;
        NativeLogBridge.setListener(callback);
    }

    public void setResponseCallback(GameBridge.ResponseCallback callback) {
        responseCallback = callback;
    }

    public void setNoticeCallback(GameBridge.NoticeCallback callback) {
        noticeCallback = callback;
    }

    public void setSystemUrl(String url) {
        // A null value is stored as empty, which request and viewPage treat as unset.
        systemUrl = url != null ? url : "";
    }

    /** Posts the request's fields (name, value, name, value...) to the game system, off the main thread. */
    public void request(final String name, final RequestCallback callback, final Object... fields) {
        // Without a system URL the request is dropped and the callback is never called.
        if (TextUtils.isEmpty(systemUrl)) {
            return;
        }
        // For example, a systemUrl S and the name login post to S/login.
        final String url = systemUrl + "/" + name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                HttpURLConnection connection = null;
                try {
                    StringBuilder form = new StringBuilder();
                    // Fields come in name and value pairs, and the i + 1 < length test skips a
                    // trailing unpaired item. For example, ("version", 0) gives version=0, and a
                    // null value becomes the text null through String.valueOf.
                    for (int i = 0; i + 1 < fields.length; i += 2) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(String.valueOf(fields[i]), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body must be written and closed before getResponseCode, which completes
                    // the request and reads the reply.
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(form.toString().getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    code = connection.getResponseCode();
                    // Codes of 400 and above are read from the error stream, which may be null, so
                    // the read loop and the close both check for null.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    try {
                        while (in != null && (n = in.read(chunk)) > 0) {
                            buffer.write(chunk, 0, n);
                        }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                    // Error bodies are read but dropped. Callbacks see a null body for any code of
                    // 400 or more, just as for an exception, and can tell these apart only by
                    // code, which stays -1 when no response code was read.
                    body = code < 400 ? buffer.toString("UTF-8") : null;
                } catch (Exception e) {
                    body = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int answerCode = code;
                final String answer = body;
                // Every callback runs on the UI thread. The callback must not be null, since it is
                // called here without a check.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAnswer(answerCode, answer);
                    }
                });
            }
        }).start();
    }

    /**
     * Shared answer handler that passes only non-null bodies to responseCallback. It does nothing
     * if no callback is set when the answer arrives.
     */
    private final RequestCallback toResponse = new RequestCallback() {
        @Override
        public void onAnswer(int code, String body) {
            if (responseCallback != null && body != null) {
                responseCallback.onResponse(body);
            }
        }
    };

    /** Hands an answer's body to the response callback. */
    public RequestCallback responseHandler() {
        return toResponse;
    }

    /**
     * Builds a handler that tags the notice with its request name. A success gives code 0 and the
     * body, and a failure gives the HTTP code (or -1) and an empty string; for example, a 500 from
     * loginNotice reaches onNotice as loginNotice, 500 and "".
     */
    private RequestCallback toNotice(final String title) {
        return new RequestCallback() {
            @Override
            public void onAnswer(int code, String body) {
                if (noticeCallback != null) {
                    noticeCallback.onNotice(title, body != null ? 0 : code, body != null ? body : "");
                }
            }
        };
    }

    public void initGameConfig(int version) {
        request("config", new RequestCallback() {
            @Override
            public void onAnswer(int code, String body) {
                // A failed request (a null body) keeps the previous gameConfig and ad rules.
                if (body != null) {
                    try {
                        // The body must be a JSON object; otherwise gameConfig is reset to empty
                        // rather than kept.
                        gameConfig = new JSONObject(body);
                    } catch (JSONException e) {
                        gameConfig = new JSONObject();
                    }
                    // This runs even when the JSONObject parse above failed, so Gson makes its own
                    // attempt at the same body.
                    try {
                        // the ad rules (quotas, groups, delays) that AdGate applies come with the game's config;
                        // app.config2.RemoteConfig holds this file's simple name
                        AdLaunchScheduler.config = new Gson().fromJson(body, app.config.model.RemoteConfig.class);
                    } catch (JsonParseException e) {
                        // the game's config stays as read; the ad rules in force stay
                    }
                }
                // The raw answer is forwarded after gameConfig is updated, so a response handler
                // that reads getConfigValue sees the new values.
                toResponse.onAnswer(code, body);
            }
        }, "version", version);
    }

    public String getConfigValue(String key) {
        // An absent key gives an empty string rather than null.
        return gameConfig.optString(key);
    }

    public String getAbTestValue(String key) {
        // Looks the key up in the config's abtest object; a missing abtest object or key gives an
        // empty string.
        JSONObject abTest = gameConfig.optJSONObject("abtest");
        return abTest != null ? abTest.optString(key) : "";
    }

    /**
     * These account calls only build a named form request. Each answer body goes to
     * responseCallback through toResponse, and nothing is sent while systemUrl is empty.
     */
    public void login(int id, String uid, String name, String platId, String oaid, int sex, int age,
                      int src, int live, String attAc, String monId, String monName, String ext) {
        request("login", toResponse, "id", id, "uid", uid, "name", name, "platId", platId, "oaid", oaid,
                "sex", sex, "age", age, "src", src, "live", live, "attAc", attAc,
                "monId", monId, "monName", monName, "ext", ext);
    }

    public void report(int type, String uid, int level, int gold, int vip, String attAc, String gId, String oaid) {
        request("report", toResponse, "type", type, "uid", uid, "level", level, "gold", gold, "vip", vip,
                "attAc", attAc, "gId", gId, "oaid", oaid);
    }

    public void bindSystem(String phone, String code, String oldPhone, String uid, String oaid, int registerType) {
        request("bind", toResponse, "phone", phone, "code", code, "oldPhone", oldPhone, "uid", uid,
                "oaid", oaid, "registerType", registerType);
    }

    public void logout() {
        request("logout", toResponse);
    }

    public void getBlackConfig(String key) {
        request("black", toResponse, "key", key);
    }

    public void getMailConfig(String key) {
        request("mail", toResponse, "key", key);
    }

    public void getReportUserData() {
        request("userData", toResponse);
    }

    public void uploadUserData(String data) {
        request("uploadUserData", toResponse, "data", data);
    }

    public void getGameNoticeConfig() {
        // Notice requests answer through toNotice rather than toResponse, so they reach
        // noticeCallback with their request name as the title.
        request("gameNotice", toNotice("gameNotice"));
    }

    public void getLoginNoticeConfig() {
        request("loginNotice", toNotice("loginNotice"));
    }

    private void view(String url) {
        // Prefers the front Activity. When only the application is available, NEW_TASK is added
        // below, because starting an Activity from a non-Activity context needs it.
        Context context = getActivity() != null ? getActivity() : application;
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link
        }
    }

    private void viewPage(String page, String query) {
        if (!TextUtils.isEmpty(systemUrl)) {
            // For example, page rank with no query opens S/rank, while feedback opens
            // S/feedback?title=...&content=... with both values encoded by the caller.
            view(systemUrl + "/" + page + (TextUtils.isEmpty(query) ? "" : "?" + query));
        }
    }

    public void openUrl(String url) {
        view(url);
    }

    public void openInnerUrl(String url) {
        view(url);
    }

    public void downloadApp(String url) {
        view(url);
    }

    public void openActivityWeb(String url, String params) {
        // Params are appended after a question mark as given, with no encoding; empty or null
        // params open the URL unchanged.
        view(TextUtils.isEmpty(params) ? url : url + "?" + params);
    }

    public void openDialogWeb(String url, String params) {
        view(TextUtils.isEmpty(params) ? url : url + "?" + params);
    }

    public void openMarketPlus(String packageName, String extra) {
        view("market://details?id=" + packageName);
    }

    public void openPrivacyPolicy() {
        // The privacy and agreement links come from the app settings, and an empty value makes
        // view return without opening anything.
        view(SplashConfig.getInstance().getValue(SplashConfig.KEY_PRIVACY_URL));
    }

    public void openUserAgreement() {
        view(SplashConfig.getInstance().getValue(SplashConfig.KEY_AGREEMENT_URL));
    }

    public void openRank() {
        viewPage("rank", null);
    }

    public void openActivityNotice() {
        viewPage("activityNotice", null);
    }

    public void openActivityPage() {
        viewPage("activity", null);
    }

    public void openClientCenter(String id, String gameUid, boolean getResult) {
        // Each value is URL-encoded, and getResult is written as true or false.
        viewPage("clientCenter", "id=" + Uri.encode(id) + "&uid=" + Uri.encode(gameUid) + "&result=" + getResult);
    }

    public void openFeedback(String title, String content) {
        viewPage("feedback", "title=" + Uri.encode(title) + "&content=" + Uri.encode(content));
    }
}
