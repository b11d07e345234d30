/*
 * Base class for ad adapters. Subclasses supply the environment check, the ids and loadAd, while
 * this class owns the session, the lifecycle flags and result routing. initSession, or
 * loadDefault, must run before getSessionId, because it creates adSession and registers callback
 * with RequestCoordinator. Results arrive in onResultReceived, which records and logs them, may
 * schedule a delayed ValidateTask, and then notifies GameSdkManager and the listener.
 */
package com.app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.callback.Listener;
import app.model.Config;
import app.model.Result;
import app.dialog.view.ConfigBundle;
import app.dialog.view.ConfigXmlParser;
import app.dialog.view.GameSdkManager;
import app.dialog.view.QuotaManager;
import app.dialog.view.RequestCoordinator;
import app.dialog.view.SdkUtils;

public abstract class AbstractAdAdapter {

    public ConfigXmlParser adSession = null;
    public ResultListener listener;
    public boolean started = false;
    public boolean active = false;

    public QuotaManager reporter = null;

    /**
     * initSession registers this with RequestCoordinator, and each result it receives goes
     * unchanged to GameSdkManager.handleOrder.
     */
    public volatile RequestCoordinator.ResultCallback callback= new RequestCoordinator.ResultCallback() {
        @Override
        public void onResult(Result result, Config config) {
            GameSdkManager.getSdkManager().handleOrder(result,config);
        }
    };

    public boolean isStarted() {
        return started;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Both flags are set before notifyPlugin, so any check of isStarted or isActive made during
     * that call sees true.
     */
    public void start2() {
        this.started = true;
        this.active = true;
        GameSdkManager.getSdkManager().notifyPlugin(this);
    }


    public abstract boolean checkEnvironment(Context context);

    public abstract String getAdId();

    public abstract int getAdType();

    public abstract int getChannelId();

    /**
     * The steps run in a fixed order: the reporter records first if set, then the offset is
     * logged, validation is scheduled only when the code is 0, and GameSdkManager and the listener
     * are told last.
     */
    public void onResultReceived(ConfigBundle bundle){
        if(reporter!=null) reporter.recordOrder(bundle);
        String summary = bundle.getSummary();
        int offset = bundle.getOffset();
        String message = HexDecryptUtils.decrypt(new byte[]{}, 124)+offset;
        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 208), message);
        if(bundle.getCode()==0){
            scheduleValidation(summary,offset);
        }
        GameSdkManager.getSdkManager().handleOrderResult(bundle);
        if(listener!=null) listener.onResult(bundle);
    }

    public final void scheduleValidation(String s, int i) {
        // When the coordinator reports a supported version, nothing is stored or scheduled.
        if (RequestCoordinator.getInstance().isSupportedVersion()) return;

        // The offset chooses a prefs list. Offsets 10 and 11 append s under one key, 104, 106 and
        // 107 append it under another, and any other value appends nothing.
        if(i==10||i==11)
            RequestCoordinator.getInstance().appendToPrefs(Base64DecryptUtils.decrypt(new byte[]{}, 202),s);
        else if(i==104||i==106||i==107)
            RequestCoordinator.getInstance().appendToPrefs(HexDecryptUtils.decrypt(new byte[]{}, 193),s);

        // If s is found under this key, it is removed from a further list and the method ends
        // without scheduling a task.
        if(RequestCoordinator.getInstance().containsInPrefs(HexDecryptUtils.decrypt(new byte[]{}, 197),s)) {
            RequestCoordinator.getInstance().removeFromPrefs(HexDecryptUtils.decrypt(new byte[]{}, 62),s);
            return;
        }
        if(!SdkUtils.isAllowedDevice()) return;
        // The task runs after 2000 ms, and only on devices that SdkUtils allows.
        HandlerUtils.runDelayed(new ValidateTask(this, s), 2000L);
    }

    public ConfigXmlParser getAdSession() {
        return adSession;
    }

    /**
     * initSession must run first, because adSession stays null until then.
     */
    public String getSessionId() {
        return adSession.getXmlContent();
    }

    /**
     * A null context returns false and leaves any earlier session in place. Otherwise a new
     * ConfigXmlParser replaces adSession and is loaded for adId.
     */
    public boolean initSession(Context context, String adId) {
        if (context == null) return false;
        RequestCoordinator.getInstance().setCallback(callback);
        adSession = new ConfigXmlParser();
        adSession.load(context, adId);
        adSession.getItemCount();
        return true;
    }

    public void onAdDetails(String s, String s1, int i, String s5, String s2, String s3, int i1, int i2, String s4) {
    }

    public abstract void loadAd(Activity context, ConfigBundle bundle);

    public boolean loadDefault(Context context){
        return initSession(context,getAdId());
    }

    public void onActivityCreated(Activity context) {

    }

    public void onActivityStarted(Activity context) {

    }

    public void onActivityResumed(Activity context) {

    }

    public void onActivityPaused(Activity context) {

    }

    public void onActivityDestroyed(Activity context) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(Activity context, int i, int i1, Intent intent) {

    }


    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener{

        void onResult(ConfigBundle bundle);
    }

    /**
     * Keeps the summary passed to scheduleValidation in adId and, when run, asks
     * RequestCoordinator to resend it.
     */
    public class ValidateTask implements Runnable {
        public final String adId;

        public ValidateTask(AbstractAdAdapter adapter, String s) {
            adId = s;
        }

        @Override
        public void run() {
            RequestCoordinator.getInstance().retrySendItem(adId,new ValidateCallback(this));
        }

        public class ValidateCallback implements Listener {
            public final ValidateTask validateTask;

            public ValidateCallback(ValidateTask task) {
                validateTask = task;
            }

            @Override
            public void onResult(Result result, Config config) {
                // A null or failed result leaves the prefs entry in place. On success, the summary
                // is removed from the list and marked processed with the result data.
                if(result == null || !result.isSuccess()) return;
                RequestCoordinator.getInstance().removeFromPrefs(Base64DecryptUtils.decrypt(new byte[]{}, 138),validateTask.adId);
                RequestCoordinator.getInstance().markProcessed(result.getData(),validateTask.adId);
            }
        }
    }
}
