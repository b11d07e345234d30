/*
 * Forwards an activity's lifecycle callbacks into a LifecycleRegistry it owns and into
 * SdkLauncher, and pulls deeplink parameters out of incoming intents. The host activity is
 * expected to call each on* method from its matching callback, and getLifecycle exposes the
 * registry so that activity can act as a LifecycleOwner. Deeplink parsing runs from both
 * onNewIntent and every onResume, so parameters from the current intent are collected again and
 * handed to SdkFacade each time the activity returns to the foreground.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.ads.core.ReportHandler;
import app.asset.loader.LogHelper;
import app.config2.SplashConfig;
import app.stats.SdkLauncher;
import app.stats.StatsReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Activity 生命周期帮助类：持有 LifecycleRegistry，并把 Activity 的各生命周期事件转发给 SDK。
 */
public class ActivityLifecycleHelper {

    /**
     * Bound to the owner given to the constructor; observers only see state changes when the host
     * calls the matching on* method here.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleHelper(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    /**
     * Parses the new intent directly, because Activity.getIntent keeps returning the original
     * intent unless setIntent is called, and onResume parses whatever getIntent returns.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        SdkLauncher.dispatchNewIntent(activity, intent);
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 195) + intent);
        handleDeeplink(intent);
    }

    public void showInterstitial(boolean userAd) {
        // The session timeout check runs only for a user-triggered ad when the facade's hide-ad
        // flag is anything but 1: userAd true with flag 0 checks, flag 1 skips, and userAd false
        // always skips.
        int code = 0x01;
        int hideAdFlag = SdkFacade.getInstance().getHideAdFlag();
        if (userAd && hideAdFlag != code) {
            ReportHandler.getShared().checkSessionTimeout();
        }
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 210));
    }

    /**
     * 当 Intent 指向配置的入口类时，收集 extras 与 data 的查询参数并交给 SdkFacade。
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component whose class name contains the
        // SplashConfig.showIcon value are handled; implicit intents without a component are
        // ignored.
        if (component != null) {
            if (component.getClassName().contains(SplashConfig.getInstance().showIcon())) {
                Bundle extras = intent.getExtras();
                // A data URI with no extras still proceeds; the empty key set then makes the
                // extras loop a no-op.
                if (extras != null || intent.getData() != null) {
                    HashMap<String, String> params = new HashMap<>();
                    Set<String> keys = extras != null ? extras.keySet() : Collections.<String>emptySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 43) + key + Base64DecryptUtils.decrypt(new byte[]{}, 92) + extras.get(key));
                        // Stored through String.valueOf, so a null extra becomes the text "null"
                        // rather than a null entry.
                        params.put(key, String.valueOf(extras.get(key)));
                    }
                    Uri uri = intent.getData();
                    if (uri != null) {
                        Set<String> querySet = uri.getQueryParameterNames();
                        Iterator<String> iterator1 = querySet.iterator();
                        while (iterator1.hasNext()) {
                            String key = iterator1.next();
                            String querys = uri.getQueryParameter(key);
                            // Query parameters go in after extras, so a query name that repeats an
                            // extra key overwrites it; for a name repeated in the URI,
                            // getQueryParameter gives its first value.
                            params.put(key, querys);
                            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 72) + key + Base64DecryptUtils.decrypt(new byte[]{}, 38) + querys);
                        }
                    }
                    // Nothing is sent when no parameters were found, so params already held by the
                    // facade stay as they were.
                    if (params.size() > 0) {
                        SdkFacade.getInstance().setDeeplinkParams(params);
                    }
                }
            }
        }
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkLauncher.handleCreate(activity);
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 38));
        // Runs on every resume, so the same launch-intent parameters may be sent to the facade
        // repeatedly.
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkLauncher.prepareActivity(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkLauncher.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRestart() {
    }

    /**
     * savedInstanceState is not used; the registry reaches CREATED before SdkLauncher and
     * SplashConfig receive the activity.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkLauncher.handleSave(activity);
        StatsReporter.reportLevel(4);
        SplashConfig.getInstance().onActivityCreated(activity);
    }
}
