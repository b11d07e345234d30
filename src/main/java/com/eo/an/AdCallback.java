package com.eo.an;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;

/**
 * A social agent (a sign-in and sharing SDK) that SocialManager loads by class name; each agent
 * answers through the ParamsCallback it is handed.
 */
public interface AdCallback {

    int getAdType();

    void initAsync(Context context, Runnable onReady);

    void setListener(ParamsCallback callback);

    void onAdShown(int type, ParamsCallback callback);

    void removeListener(ParamsCallback callback);

    void bindListener(ParamsCallback callback, int type);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityCreated(Activity activity, Bundle state);

    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(Activity activity);

    void onGlobalLayout(Activity activity);

    void onRelease(Activity activity);

    void onUserLeave(Activity activity);

    void requestPermissions(int type, String[] features, String message, String key, ParamsCallback callback);

    void onAdInfo(HashMap<String, String> params, ParamsCallback callback);

    void requestAd(HashMap<String, String> params, ParamsCallback callback);

    void requestAdWithKey(String key, String value, ParamsCallback callback);

    void onKeyValue(String key, String value);

    void onEvent(HashMap<String, String> params);

    RequestParams getAdConfig();

    RequestParams getAdManager();

    Boolean isCloseOnClick();

    boolean isLoaded();

    boolean isEnabled();

    boolean isReady();

    void release();

    void clearCache();
}
