/*
 * Declares what a social agent offers: its platform type, an asynchronous start, listener binding,
 * Activity lifecycle events, permission and ad requests, key-value and event input, state queries
 * and release. Most request and listener methods take a ParamsCallback.
 */
package com.eo.an;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;

import java.util.HashMap;

/** A social agent (sign-in, share, invite, user info) that SocialManager loads by class name. */
public interface AdCallback {
    /** The agent's platform type. */
    int getAdType();

    /** Starts the agent; it runs onReady once usable. */
    void initAsync(Context context, Runnable onReady);

    void setListener(ParamsCallback callback);

    void onAdShown(int type, ParamsCallback callback);

    void removeListener(ParamsCallback callback);

    void bindListener(ParamsCallback callback, int type);

    /**
     * From here through onNewIntent the methods mirror Activity callbacks, and each receives the
     * Activity concerned.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(Activity activity);

    void onGlobalLayout(Activity activity);

    void onRelease(Activity activity);

    void onUserLeave(Activity activity);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Takes the permissions together with a title and a message, plus the callback.
     */
    void requestPermissions(int requestCode, String[] permissions, String title, String message, ParamsCallback callback);

    void onAdInfo(HashMap<String, String> info, ParamsCallback callback);

    /**
     * requestAd takes a parameter map, and requestAdWithKey takes a single key and value; both
     * take the callback.
     */
    void requestAd(HashMap<String, String> params, ParamsCallback callback);

    void requestAdWithKey(String key, String value, ParamsCallback callback);

    void onKeyValue(String key, String value);

    void onEvent(HashMap<String, String> event);

    RequestParams getAdConfig();

    RequestParams getAdManager();

    /**
     * Returns a boxed Boolean, so an implementation may give null, and unboxing that straight into
     * a boolean would throw NullPointerException.
     */
    Boolean isCloseOnClick();

    boolean isLoaded();

    boolean isEnabled();

    boolean isReady();

    void release();

    void clearCache();
}
