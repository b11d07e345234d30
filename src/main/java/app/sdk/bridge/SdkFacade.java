/*
 * Gives a game one object to call for ads, payments, analytics, login, invites and device queries.
 * Most calls forward to a singleton manager or to a module found in ModuleRegistry. Results come
 * back through listeners set up in init, setAdCallback, initPay and setJniCallBack, and are turned
 * into Message2 or AdInfo objects posted on the default EventBus for the game side. The instance
 * is also a lifecycle observer: onCreate starts the registered modules, onResume runs init once
 * and re-arms the handler timers, onPause stops the timers and onDestroy cancels everything.
 * Shared state includes the context from initContext, the natMap cache of overlay ads, the CD-key
 * countdown and the last payment bundle, and context-based calls need initContext to have run
 * first.
 */
package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.belviren.NativeBridge;
import com.channel.ChannelHelper;
import com.dornetra.ChannelAdapter;
import com.dralazo.kh.PayChooserAdapter;
import com.dw.hcdpp.mi.R;
import com.eltevel.NativeKeys;
import com.exposure.ExposureReporter;
import com.gamebridge.GameBridge;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.garsavel.social.SocialManager;
import com.invite.InviteBridge;
import com.invite.InviteManager;
import com.nativeconfig.NativeConfig;
import com.nativeevents.NativeEventBridge;
import com.pvpbridge.NativeLogBridge;
import com.reyun.tracking.utils.az;
import com.sdkconfig.SdkConfig;
import com.sdkresult.SdkResultBridge;
import com.survey.QuestionnaireActivity;
import com.updater.UpdateBridge;
import com.vendor.parser.AdDefaultInfoParser;
import com.vi.db.DBUtil;
import com.welvivia.GuardedReporter;

import ad.manager.core.AdItem;
import ad.manager.core.AdSessionManager;
import ad.manager.core.AdType;
import ad.manager.core.AppConfigManager;
import ad.manager.core.NativeAdInfo;
import ad.sdk.core.MessageDispatcher;
import app.ad.overlay.OverlayAd;
import app.sdk.ad.core.AdCacheStore;
import app.asset.loader.AdLog;
import app.asset.loader.AssetReader;
import app.asset.loader.HandlerUtils;
import app.asset.loader.IpCityLoader;
import app.asset.loader.LogHelper;
import app.asset.loader.Logger;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.MmkvStore;
import app.asset.loader.PermissionUtils;
import app.asset.loader.PrefsHelper;
import app.callback.Listener;
import app.config2.SplashConfig;
import app.dialog.view.ConfigBundle;
import app.dialog.view.ConfigXmlParser;
import app.dialog.view.GameSdkManager;
import app.dialog.view.PayOrderManager;
import app.dialog.view.QuotaManager;
import app.dialog.view.RequestCoordinator;
import app.download.listener.Call;
import app.download.listener.Event;
import app.download.listener.Handle;
import app.download.listener.message.MessageListener;
import app.feedback.AccountApi;
import app.feedback.IdCardValidator;
import app.feedback.VersionUpdater;
import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;
import app.model.Config;
import app.model.Result;
import app.notice.NoticeDialog;
import app.remote.config.ConfigLoader;
import ad.manager.core.ads.AdManager;
import ad.sdk.core.common.util.DensityUtils;
import app.sdk.core.common.module.api.PayModule;
import app.sdk.core.common.module.ModuleRegistry;
import app.sdk.core.common.module.api.AppLifecycle;
import app.sdk.core.common.module.api.ChannelInfo;
import app.sdk.core.common.module.api.DeviceInfo;
import app.sdk.core.common.module.api.ExitHandler;
import app.sdk.core.common.module.api.GameModule;
import app.sdk.core.common.module.api.NewIntegralCallback;
import app.sdk.core.common.module.api.SurveyManager;
import app.sdk.core.common.module.callback.IntegralHandle;
import app.sdk.core.platform.module.impl.AdPlatformSdk;
import app.sdk.core.service.system.AdError;
import app.stats.ActivityHolder;
import app.stats.ReportConfig;
import app.stats.SdkLauncher;
import sdk.report.facade.TrackingFacade;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Reached through getInstance. Its lifecycle methods only fire once it is added as an observer to
 * a LifecycleOwner, and onDestroy removes it from that owner again.
 */
public class SdkFacade implements LifecycleObserver, AdMarker {

    /**
     * Set only by initContext. init, initPay, openDeepLink, getOpenGLVersion, shockPhone,
     * showToast, isExistModule and openQuestionnaire all read it, so initContext must run before
     * any of them.
     */
    public Context context;

    /**
     * Holds the last placement passed to the one-argument openAd and the time that call ran. It is
     * read and written only inside the runnable that openAd posts, where it suppresses repeats.
     */
    private NamedTimestamp mOpenAdRecord;
    /**
     * Holds the last values given to setSceneName and setNodeInfo. getAutoSceneName and
     * getAutoNodeInfo return them unchanged, and both are null until first set.
     */
    public String sceneName;
    /**
     * Set when openAd opens one fixed placement and cleared by closeAd for one key. If the ad
     * configuration finishes loading while the flag is still set, adConfigLoaded uses it to open
     * the banner again.
     */
    private boolean isOpenBanner;
    public String nodeInfo;

    /**
     * setDeeplinkParams stores the map by reference. While it is null, getLaunchOption returns an
     * empty string and getDeeplinkParams returns null.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Created by the first openCDKeyDialog call and reused by every later call.
     */
    private InputDialog mCDKeyDialog;

    public boolean isInit;
    /**
     * Becomes true when the message-3 countdown reaches zero. Nothing in this class sets it back
     * to false.
     */
    public boolean isKey;

    public final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 84);
    /**
     * Counts first requests for the counted scene in the five-argument openAd. closeAd resets it
     * to 0 for two keys, and onAdTick only sends message 1 while the count is above 0.
     */
    public int bannerCount = 0;

    //自定义参数
    public boolean keyEnabled = false;  //是否开启cd码
    /**
     * Each message-3 tick lowers it by one. With the default 6, the key unlocks after six ticks of
     * about one second each. Once it reaches 0 it stays there, so initsdk and onPause no longer
     * touch the countdown.
     */
    public int keyTime = 6;  //秒冷却时间
    /**
     * onCreate sets this to true only after the pay module's init returns without throwing.
     * getChatList, getHbGroupMsg and the user info requests that check it do nothing while it is
     * false.
     */
    public boolean isRedPacketModuleExist = false;  //是否存在红包模块
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[]{}, 95);
    /**
     * Holds the last bundle delivered by either payment listener in initPay. showPayFailDialog
     * uses it and does nothing while it is still null.
     */
    private ConfigBundle mPayParams;

    /**
     * getInstance assigns it on first use. The field is public and not final, so assigning it
     * elsewhere replaces the object that every later getInstance call returns.
     */
    public static SdkFacade gameManager;

    /**
     * Receives one login-notice result. CallNoticeConfigListener delivers the result and then
     * drops the listener.
     */
    public interface NoticeConfigListener {
        void onSuccess(boolean isShow, String config);

        void onFailure(boolean isShow, String config);
    }

    /**
     * applicationExit runs this just before ending the process with System.exit.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Both callbacks are single slots. Setting a new one replaces the old one, and the notice
     * listener is cleared again after it has been called.
     */
    private SdkFacade.ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * creates the instance. Message 0 is a repeating 30-second tick that stops the ad service.
     * Message 2 stops the service once. Message 3 is the one-second CD-key countdown.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Pending 0 messages are removed first so only one chain exists. A
                    // sendEmptyMessage(0) from an ad request merges with the scheduled tick and
                    // restarts the 30-second period from that moment.
                    mHandler.removeMessages(0);
                    AdSessionManager.getShared().stopService();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;
                case 2:
                    // One-shot version of the stop: the service is stopped without scheduling
                    // another tick. openAd and setAdCallback send this message.
                    mHandler.removeMessages(2);
                    AdSessionManager.getShared().stopService();
                    break;
                case 3:
                    mHandler.removeMessages(3);
                    // Worked example with the default keyTime of 6: successive ticks leave 5, 4,
                    // 3, 2, 1 and then 0. At 0 the branch below sets isKey and keyEnabled to true
                    // and schedules no further tick.
                    keyTime--;
                    LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 113) + keyTime + Base64DecryptUtils.decrypt(new byte[]{}, 25) + keyEnabled);
                    // Clamping to 0 keeps the finished countdown from restarting, because initsdk
                    // and onPause only act on message 3 while keyTime is above 0.
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * Caches overlay ads under the slot or id the caller used. getNativeData and showMsgAD fill
     * it, closeMSGAD, isSameAdParam and showMsgAD read it, and onAdTick removes entries.
     */
    private Map<String, Object> natMap = new HashMap<>();

    /**
     * Runs when ChannelHelper reports that the ad configuration has loaded. The flag is cleared
     * before openAd is called, so the placement below is opened once for a banner request that
     * arrived before the configuration was ready.
     */
    private void adConfigLoaded() {
        AdSessionManager.getShared().stopService();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
    }

    /**
     * Creates the instance on the first call without any locking. Every later call returns the
     * stored object.
     */
    public static SdkFacade getInstance() {
        if (gameManager == null) {
            gameManager = new SdkFacade();
        }
        return gameManager;
    }

    /**
     * Delivers a login-notice result to the listener stored by
     * getLoginNoticeConfig(NoticeConfigListener). Code 0 becomes onSuccess(true, data) and any
     * other code becomes onFailure(false, data). The listener is then cleared, so each
     * registration gets at most one result, and a call with no pending listener does nothing. The
     * name argument is not used.
     */
    public void CallNoticeConfigListener(String name, int code, String data) {
        if (noticeConfigListener != null) {
            if (code == 0) {
                noticeConfigListener.onSuccess(true, data);
            } else {
                noticeConfigListener.onFailure(false, data);
            }
            noticeConfigListener = null;
        }
    }

    /**
     * Passes the context to the registered app initializer. If no initializer is registered,
     * nothing happens.
     */
    private void initAppLaunch(Context context) {
        if (ModuleRegistry.appInitializer != null)
            ModuleRegistry.appInitializer.init(context);
    }

    /**
     * Requests the login notice three seconds after init. A success with isShow true sends the
     * config to NoticeDialog. Failures and isShow false are only logged.
     */
    private void initNotice() {
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                getInstance().getLoginNoticeConfig(new NoticeConfigListener() {
                    @Override
                    public void onSuccess(boolean isShow, String config) {
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 209),
                                HexDecryptUtils.decrypt(new byte[]{}, 155) + isShow + Base64DecryptUtils.decrypt(new byte[]{}, 130) + config);
                        if (isShow) {
                            NoticeDialog.getInstance().processConfig(config);
                        }
                    }

                    @Override
                    public void onFailure(boolean isShow, String config) {
                        LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[]{}, 184),
                                Base64DecryptUtils.decrypt(new byte[]{}, 133) + isShow + HexDecryptUtils.decrypt(new byte[]{}, 186) + config);
                    }
                });
            }
        }, 3000);
    }

    /**
     * Three seconds later on the MessageDispatcher, starts the notification settings module if one
     * is registered. It uses the context captured from the argument, not the field as it stands at
     * run time.
     */
    private void initOppoPush(final Context context) {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 234));
                if (ModuleRegistry.notificationSettings != null)
                    ModuleRegistry.notificationSettings.init(context);
            }
        }, 3000);
    }

    /**
     * Runs on every onResume. init does real work only the first time, but the module start and
     * both timers are re-armed on each call. Messages 3 and 0 are removed before posting, so
     * exactly one tick of each stays pending, even though onCreate has already queued a message 3.
     */
    private void initsdk() {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 4));
        init();
        if (ModuleRegistry.gameModule != null)
            ModuleRegistry.gameModule.start();
        // The countdown resumes only while seconds remain. After it finishes, keyTime stays 0 and
        // no tick is queued.
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3, 1000);
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    /**
     * Shows the splash overlay on the current activity only when
     * AppConfigManager.getInstance2().reportIfEnabled() returns true.
     */
    private void startSplash() {
        if (AppConfigManager.getInstance2().reportIfEnabled())
            SplashLauncher.getInstance().showOverlay(ActivityHolder.getInstance().getCurrent());
    }

    /**
     * Launches the WebGL game module on the current activity. Without a registered module the call
     * does nothing.
     */
    public void OpenWebGLGame(String webPath) {
        if (ModuleRegistry.webGlGame != null) {
            Activity currentActivity = ActivityHolder.getInstance().getCurrent();
            ModuleRegistry.webGlGame.launch(currentActivity, webPath);
        }
    }

    public boolean CDKeyIsSupport() {
        return ConfigLoader.isEnabled();
    }



    /**
     * 记录自定义事件
     *
     */
    public void TJCustomEvent(String eventId) {
        AnalyticsDispatcher.getInstance().event(this.context, eventId);
    }

    /**
     * 记录自定义事件，带参数和数值
     *
     */
    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        AnalyticsDispatcher.getInstance().eventValue(this.context, eventId, params, value);
    }

    /**
     * 支付追踪
     */
    public void TJPay(double money, double money2, int payType) {
        AnalyticsDispatcher.getInstance().pay(money, money2, payType);
    }

    /**
     * 购买追踪
     */
    public void TJPayAndBuy(double money, String payReason, int payReasonCount, double money2, int payType) {
        AnalyticsDispatcher.getInstance().pay(money, payReason, payReasonCount, money2, payType);
    }

    /**
     * 充值结果上报
     */
    public void TJChargeResult(String itemId) {
        // When the request coordinator reports a supported version, the item is also resent
        // through retrySendItem. The result of that resend is only logged and does not change the
        // reporting below.
        if(RequestCoordinator.getInstance().isSupportedVersion()){
            RequestCoordinator.getInstance().retrySendItem(itemId,new Listener() {
                @Override
                public void onResult(Result result, Config config) {
                    Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 41)+result.toString());
                    Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 0)+config.toString());
                }
            });
        }

        Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 46) + itemId);
        // reported item ids are stored comma-separated; each item is reported only once
        String itemIds = app.asset.loader.AdLog.getString(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 187), "");
        // Both sides are wrapped in commas so only whole entries match. With stored "12,34" and
        // itemId "3", ",12,34," does not contain ",3,". With itemId "34" the check matches and the
        // method returns.
        if(("," + itemIds + ",").contains("," + itemId + ",")) {
            Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 5) + itemId);
            return;
        }
        // The id is recorded before the gift parameters are looked up, so an item counts as
        // reported even when only the fallback event is sent. Example: stored "12" plus item "34"
        // becomes "12,34", and an empty store becomes just "34".
        itemIds = itemIds.isEmpty() ? itemId : itemIds + "," + itemId;
        app.asset.loader.AdLog.putString3(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 60), itemIds);
        Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 152) + itemIds);

        HashMap<String, String> hashMap = PayOrderManager.getInstance().getPayGiftParam(itemId, true);
        // Without gift parameters, a smaller event carrying only the item id is sent and the
        // method stops.
        if(hashMap == null || hashMap.isEmpty()) {
            Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 170) + itemId);
            HashMap<String, String> hashParam = new HashMap<>();
            hashParam.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), itemId);
            AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 240), hashParam);
            return;
        }

        // Builds the full event from two values returned by az and fields copied from the gift
        // map. Fields joined with "" turn a missing value into the text "null" instead of a null
        // entry.
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 101), az.AMwtGvACxd());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 80), az.rDkvTGDGJstAKuDpbYg());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 216), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 102)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 43)) + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 8), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 21)) + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 19), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 107)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 127), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 27)) + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 164), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 254)) + "");
        // extra details are parsed into further parameters
        String details = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        // The extra details are merged last, so their keys overwrite fields set above. If parsing
        // fails, the error is logged and the event is still sent with the fields already
        // collected.
        if(details != null && details.length() > 0) {
            try {
                params.putAll(app.asset.loader.AdLog.parseStringMap(details));
            } catch (Exception e) {
                Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 108) + e.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{}, 2), params);
    }

    /**
     * 支付结果
     */
    public void TJPayResult(String gameId, int type, String product, int productAmount, String serverName, int price, String currencyType, String channel, int chargeState, String reason, String transactionId, int payType) {
        // Puts every argument into one analytics event as a string. Numbers are converted by
        // string concatenation, and gameId is stored under two different keys.
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 122), az.AMwtGvACxd());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 129), az.rDkvTGDGJstAKuDpbYg());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), gameId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), type + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 19), product);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), serverName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 168), productAmount + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 81), price + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 201), currencyType + "");
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), channel + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 49), chargeState + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 219), reason);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), transactionId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 84), payType + "");
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), gameId + "");
        AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 199), params);
    }

    /**
     * Builds the charge event from a pay-parameter map plus the caller's values. reportPayResult
     * passes the price text as text, the pay type as amount, the order id as label and the pay
     * result as count. Values read with "" + become the text "null" when the key is absent, while
     * values copied directly stay null.
     */
    public void TjPayCharge(HashMap<String, String> params, String text, int amount, String label, int count) {
        HashMap eventMap = new HashMap<>();
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), az.AMwtGvACxd());
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 27), az.rDkvTGDGJstAKuDpbYg());
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 64), params.get(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 129)));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 166)));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 135)));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 3), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 87)));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 30)));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 33)));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), "" + text);
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 228), "" + amount);
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 153), label);
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 199), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 125)));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 48), "" + count);
        String extraParams = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        // Extra parameters are merged after the fixed fields and replace them when keys clash. If
        // parsing throws, the failure is logged and the event is sent without the extras.
        if (extraParams != null && extraParams.length() > 0) {
            try {
                eventMap.putAll(PrefsHelper.parseMap(extraParams));
            } catch (Exception e) {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 15) + e.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 2), eventMap);
    }

    /**
     * Finds the overlay ad that getNativeData or showMsgAD cached under this style. Its AdItem is
     * passed to AdSessionManager.cacheAd on the UI thread. An unknown style or an empty cache does
     * nothing, and the entry stays in natMap.
     */
    public void closeMSGAD(String style) {
        if (this.natMap == null || this.natMap.isEmpty()) {
            return;
        }
        OverlayAd nativeView = (OverlayAd) this.natMap.get(style);
        if (nativeView != null) {
            final AdItem adItem = nativeView.getAdConfig();
            MainThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdSessionManager.getShared().cacheAd(adItem);
                }
            });

        }
    }

    public void cashMoney(int style, String style1, String style2, float money, int style3) {
        NativeEventBridge.cashMoney(style, style1, style2, money, style3);
    }


    public void bonus(double money, int num) {
        AnalyticsDispatcher.getInstance().bonus(money, num);
    }

    public void buy(String goodsId, int num, double price) {
        AnalyticsDispatcher.getInstance().buy(goodsId, num, price);
    }

    public void closeAutoPos(String style) {
        ChannelHelper.closeAutoPos(style);
    }

    public void exposure(String style, String style1) {
        ExposureReporter.report(style, style1);
    }

       /**
        * Asks VersionUpdater to fetch its server config. A null updater or any Throwable is only
        * logged, so the caller never sees a failure.
        */
       public void gameHolidays() {
        try {
            VersionUpdater versionUpdater = VersionUpdater.getInstance();
            Log.v(Base64DecryptUtils.decrypt(new byte[]{},238), Base64DecryptUtils.decrypt(new byte[]{},48));
            if (versionUpdater != null) {
                versionUpdater.fetchServerConfig();
            } else {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},237), Base64DecryptUtils.decrypt(new byte[]{},42));
            }
        } catch (Throwable e) {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},82), Base64DecryptUtils.decrypt(new byte[]{},186));
        }

    }

    public void downloadApp(String url) {
        ActivityHolder.getInstance().downloadApp(url);
    }

    /**
     * Sends name and id to AccountApi. The result string arrives asynchronously and is posted as
     * Message2 code 24; its status value is not passed on. Errors thrown while starting the
     * request are logged and swallowed.
     */
    public void certification(String name, String id) {
        try {
            AccountApi accountApi = AccountApi.getInstance();
            if (accountApi != null) {
                accountApi.certify(name, id, new AccountApi.CertCallback() {
                    @Override
                    public void onResult(String result, int status) {
                        EventBus.getDefault().post(new Message2(24, result));
                    }
                });
            } else {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},158), HexDecryptUtils.decrypt(new byte[]{},40));
            }
        } catch (Throwable e) {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},84), HexDecryptUtils.decrypt(new byte[]{},59));
        }

    }

    /**
     * Returns 1 when the native config value for a fixed key is non-empty and differs from one
     * fixed value. Otherwise it returns 0, which includes a null or empty value.
     */
    public int authState() {
        String userName = SdkConfig.getNativeConfig(HexDecryptUtils.decrypt(new byte[]{},155));
        if (!TextUtils.isEmpty(userName) && !userName.equals(Base64DecryptUtils.decrypt(new byte[]{},232))) {
            return 1;
        }
        return 0;
    }

    public void gameSystemBind(String phone, String code, String oldPhone, String uid, String oaid, int registerType) {
        ActivityHolder.getInstance().bindSystem(phone, code, oldPhone, uid, oaid, registerType);
    }

    /**
     * Converts attachObj to JSON and applies a fixed substitution to the text; a null map gives an
     * empty string. When SplashConfig is enabled, the caller's monId is replaced by the value
     * MmkvStore holds under a fixed key, with an empty default. All other arguments reach
     * ActivityHolder.login unchanged.
     */
    public void gameSystemLogin(final int id, final String uid,
                                final String name, String platId, String oaid, final int sex,
                                final int age, final int src, final int live,
                                HashMap<String,String > attachObj,
                                String monId, String monName, String ext) {
        String attAc = "";
        if (attachObj != null) {
            attAc = new JSONObject(attachObj).toString().replace(Base64DecryptUtils.decrypt(new byte[]{},186), Base64DecryptUtils.decrypt(new byte[]{},132));
        }
        if (SplashConfig.getInstance().isEnabled()) {
            ActivityHolder.getInstance().login(id, uid, name, platId, oaid,
                                sex, age, src, live, attAc,
                    MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},111), ""), monName, ext);
        } else {
            ActivityHolder.getInstance().login(id, uid, name, platId, oaid,
                                sex, age, src, live, attAc,
                                monId, monName, ext);
        }
    }

    /**
     * Applies fixed substitutions to the attach JSON, oaid and cid before calling
     * ActivityHolder.report. A null or empty oaid or cid skips the substitution and is passed
     * through as given, so a null stays null.
     */
    public void gameSystemReport(int type, String uid,  final int level, final int gold, final int vip, HashMap<String,String > attachObj, String oaid, String cid) {
        String attAc = "";
        if(attachObj != null ){
            attAc = new JSONObject(attachObj).toString().replace(Base64DecryptUtils.decrypt(new byte[]{},203),Base64DecryptUtils.decrypt(new byte[]{},70));
        }
        String gId = "";
        String unionOaid = "";
        if(!TextUtils.isEmpty(oaid)){
            gId = oaid.replace(Base64DecryptUtils.decrypt(new byte[]{},252), HexDecryptUtils.decrypt(new byte[]{},245));
        }else {
            gId = oaid;
        }
        if(!TextUtils.isEmpty(cid)){
            unionOaid = cid.replace(HexDecryptUtils.decrypt(new byte[]{},129), Base64DecryptUtils.decrypt(new byte[]{},215));;
        }else {
            unionOaid = cid;
        }
        ActivityHolder.getInstance().report(type, uid,level,gold,vip,attAc,gId,unionOaid);
    }

    public void finishLevel(final String style, final String style1) {
        AnalyticsDispatcher.getInstance().finishLevel(style, style1);
    }

    public void failLevel(String style, String style1) {
        AnalyticsDispatcher.getInstance().failLevel(style, style1);
    }

    /**
     * Returns whatever PayOrderManager.consumeOrderLocked returns for this bill number.
     */
    public String consumePayOrder(String billNo) {
        return PayOrderManager.getInstance().consumeOrderLocked(billNo);
    }

    public void checkOrderId(String style) {
        PayOrderManager.getInstance().checkOrderId(style);
    }

    public void closeAccount() {
        ActivityHolder.getInstance().logout();
    }

    /**
     * Shuts the app down in order. On API 21 and later, every task of the app is finished and
     * removed. Then the current activity is finished if it is still running, then the exit
     * callback runs, and finally System.exit(0) ends the process. The callback must finish its
     * work synchronously. Without a current activity, only the callback and the exit run.
     */
    public void applicationExit() {
        Activity dialogActivity = AdManager.getSharedInstance().getCurrentActivity();
        if (dialogActivity != null) {
            ActivityManager systemService = (ActivityManager) dialogActivity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},33));
            // ActivityManager.getAppTasks was added in API 21. Older devices skip task removal and
            // rely on finish and System.exit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.AppTask> appTasks = systemService.getAppTasks();
                if (appTasks != null) {
                    for (ActivityManager.AppTask appTask : appTasks) {
                        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[]{},11), Base64DecryptUtils.decrypt(new byte[]{},52) + appTask.getTaskInfo());
                        appTask.finishAndRemoveTask();
                    }
                }
            }
        }
        if (dialogActivity != null && !dialogActivity.isFinishing()) {
            dialogActivity.finish();
        }
        ExitCallback exitCallback = this.exitCallBack;
        if (exitCallback != null) {
            exitCallback.onExit();
        }

        System.exit(0);
    }

    /**
     * Calls a public method of this class by name. Each map in params gives one parameter's Class
     * under one key and its argument under another, in order. getMethod needs exact types, so an
     * int parameter must be given as int.class, not Integer.class. Example: one map holding
     * String.class and "abc" with methodName "getConfigValue" calls getConfigValue("abc"). Returns
     * the method's result, null for void methods, and null when lookup or invocation fails.
     */
    public Object doMethod(String methodName, List<Map> params) {
        Method method;
        // An empty list keeps the zero-length arrays, which selects the no-argument overload.
        Integer num = params.size();
        Class[] classesArray = new Class[0];
        Object[] objs = new Object[0];
        if (num > 0) {
            Class[] classesResult = new Class[num];
            Object[] objsResult = new Object[num];
            for (int i = 0; i < num; i++) {
                classesResult[i] = (Class) params.get(i).get(Base64DecryptUtils.decrypt(new byte[]{},205));
                objsResult[i] = params.get(i).get(Base64DecryptUtils.decrypt(new byte[]{},104));
            }
            classesArray = classesResult;
            objs = objsResult;
        }

        try {
            method = getClass().getMethod(methodName, classesArray);
            LogHelper.logDebug(Base64DecryptUtils.decrypt(new byte[]{},2), Base64DecryptUtils.decrypt(new byte[]{},163) + method.getName());
            return method.invoke(this, objs);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    //ad
    public void closeAd(String str) {
        // Closing one key clears isOpenBanner, so adConfigLoaded will not reopen that banner. The
        // impression is reported for every key. Closing either of two other keys also resets
        // bannerCount and drops any pending message 1, so the next counted five-argument openAd is
        // counted again. str must be non-null.
        if (str.equals(HexDecryptUtils.decrypt(new byte[]{},166))) {
            this.isOpenBanner = false;
        }
        LogHelper.logDebug(HexDecryptUtils.decrypt(new byte[]{},115), Base64DecryptUtils.decrypt(new byte[]{},98) + this.isOpenBanner);

        AdSessionManager.getShared().reportImpression(str);

        if (str.equals(HexDecryptUtils.decrypt(new byte[]{},123)) || str.equals(HexDecryptUtils.decrypt(new byte[]{},249))) {
            this.bannerCount = 0;
            this.mHandler.removeMessages(1);
        }
    }

    public String getPkgName() {
        return az.dyvLsYDZksS();
    }

    public String getChannel() {
        // If the value contains a fixed marker, a fixed replacement channel is returned. Otherwise
        // the value is returned as it is.
        String channel = az.QBgLYFQW();
        if (channel.contains(HexDecryptUtils.decrypt(new byte[]{},227))) {
            channel = Base64DecryptUtils.decrypt(new byte[]{},152);
        }
        return channel;
    }

    public String getAppName() {
        return az.AcreiB();
    }

    public String getImei() {
        return az.ZlkzRRCDr();
    }

    public String getLsn() {
        return az.seOpYD();
    }

    public String getPrjid() {
        return az.rDkvTGDGJstAKuDpbYg();
    }

    public String getAppid() {
        return az.AMwtGvACxd();
    }

    public String getAppKey() {
        return az.HePrnfefnmJ();
    }

    public String getImsi() {
        return az.TbfvkQIJuSBzVmr();
    }

    public String getOaid() {
        return az.IssHwq();
    }

    public String getDnid() {
        return az.VdqHIPdXxczXAGmyKAeM();
    }

    public String getAndroidId() {
        return az.tnKsGK();
    }

    public long getElapsedRealtime() {
        return az.hIqCpTTbKUy();
    }

    public int getNetState() {
        return az.IziDxB();
    }

    public int getCurBatteryLev() {
        return az.unelZgtBbqkNJDV();
    }

    public String getBuyUserId() {
        return az.BFPnUB();
    }

    public String getBuyChannel() {
        return az.Yjhhwl();
    }

    public int getChargeStatus() {
        return az.iGibrfWSOEj();
    }

    public int getIsHarmonyOs() {
        return az.BUIpVtRUOIt();
    }

    public int getMusicVolume() {
        return az.sTPGAOSFE();
    }

    /**
     * Reads the GLES version string from the device configuration. It needs the context from
     * initContext.
     */
    public String getOpenGLVersion() {
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},224)));
        ConfigurationInfo deviceConfigurationInfo = activityManager.getDeviceConfigurationInfo();
        return deviceConfigurationInfo.getGlEsVersion();
    }

    public void getCashConfig() {
        NativeEventBridge.requestCashConfig();
    }

    /**
     * 获取黑名单配置
     */
    public void getBlackConfig(String key) {
        ActivityHolder.getInstance().getBlackConfig(key);
    }

    /**
     * 以 JSON 字符串返回深度链接参数，没有参数时返回空串
     */
    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        return new JSONObject(mDeeplinkParams).toString();
    }

    public void getDhmInfo(String url) {
        ConfigLoader.requestDhmInfo(url);
    }

    public String getCity() {
        return IpCityLoader.getInstance().getCity();
    }

    public String getIp() {
        return IpCityLoader.getInstance().getIp();
    }

    /**
     * 获取游戏公告配置
     */
    public void getGameNoticeConfig() {
        ActivityHolder.getInstance().getGameNoticeConfig();
    }

    /**
     * 请求积分数据
     */
    public void getIntegralData() {
        if (ModuleRegistry.integralModule != null) {
            ModuleRegistry.integralModule.requestIntegralData();
        }
    }

    public void getReportUserData() {
        ActivityHolder.getInstance().getReportUserData();
    }

    /**
     * 获取问卷数据
     */
    public void getQuestionWinConfig() {
        if (ModuleRegistry.questionModule != null) {
            ModuleRegistry.questionModule.requestWinConfig();
        }
    }

    /**
     *  返回游戏问卷状态
     */
    public int getQuestionResState() {
        // Returns 3 when no question module is registered, the same fallback that
        // getSurveyResState uses.
        if (ModuleRegistry.questionModule != null) {
            return ModuleRegistry.questionModule.getResultState();
        }
        return 3;
    }

    public void getInviteInfo() {
        InviteManager.getInviteInfo();
    }

    public void getInviteDrawList(final int page, final int limit) {
        InviteManager.getInviteDrawList(page, limit);
    }

    public void getInviteDevoteList(final int page, final int limit) {
        InviteManager.getInviteDevoteList(page, limit);
    }

    /**
     * 获取邮件配置数据
     */
    public void getMailConfig(String key) {
        ActivityHolder.getInstance().getMailConfig(key);
    }

    /**
     * 登录公告
     */
    public void getLoginNoticeConfig( NoticeConfigListener listener) {
        // Only one listener can be pending. A second call before the result arrives replaces the
        // first listener, and the first is never called. The result comes back through the notice
        // callback set in setJniCallBack, which calls CallNoticeConfigListener.
        noticeConfigListener = listener;
        ActivityHolder.getInstance().getLoginNoticeConfig();
    }


    public void getProdouctData() {
        if (ModuleRegistry.payModule != null) {
            ModuleRegistry.payModule.requestProductData();
        }
    }

    public void getOrderData(String orderId) {
        if (ModuleRegistry.payModule != null) {
            ModuleRegistry.payModule.requestOrderData(orderId);
        }
    }

    public void getLostOrderData() {
        if (ModuleRegistry.payModule != null) {
            ModuleRegistry.payModule.requestLostOrderData();
        }
    }

    public void getProdouctDataV3() {
        if (ModuleRegistry.payModuleV3 != null) {
            ModuleRegistry.payModuleV3.requestProductData();
        }
    }

    public void getOrderDataV3(String orderId) {
        if (ModuleRegistry.payModuleV3 != null) {
            ModuleRegistry.payModuleV3.requestOrderData(orderId);
        }
    }

    public void getLostOrderDataV3() {
        if (ModuleRegistry.payModuleV3 != null) {
            ModuleRegistry.payModuleV3.requestLostOrderData();
        }
    }


    public String getConfigValue(String key) {
        return ActivityHolder.getInstance().getConfigValue(key);
    }

    /**
     * vigame 配置参数
     */
    public String getConfigVigameValue(String key) {
        return SplashConfig.getInstance().getValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        // Returns true unless the SplashConfig value for a fixed key equals one fixed value.
        // equals is called on the returned value, so getValue must not return null for this key.
        return !(SplashConfig.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{},157)).equals(HexDecryptUtils.decrypt(new byte[]{},242)));
    }

    public int getHideAdFlag() {
        // Reads an int flag from preferences, with 0 when the entry is absent.
        return PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{},198), Base64DecryptUtils.decrypt(new byte[]{},220), 0);
    }


    public String getAssetsFileData(String url) {
        return AssetReader.readAsset(url, ActivityHolder.getInstance().getActivity());
    }


    /**
     * 根据位置获取默认计费信息中的条目数据
     */
    public String getDefaultFeeItem(int pos) {
        // Returns an empty string when no default fee info is loaded or no item exists at pos.
        // Otherwise it returns that item's content.
        String launchMsg = "";
        ConfigXmlParser defaultFeeInfo = PayOrderManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            ConfigXmlParser.ConfigItem configItems = defaultFeeInfo.getItem(pos);
            if (configItems != null) {
                launchMsg = configItems.getContent();
            }
        }
        return launchMsg;
    }

    public int getDefaultPayType() {
        return PayOrderManager.getInstance().getDefaultPayType();
    }

    public String getDefaultFeeInfo() {
        String defaultFeeInfo;
        ConfigXmlParser defaultItem = PayOrderManager.getInstance().getDefaultFeeInfo();
        if (defaultItem != null) {
            defaultFeeInfo = defaultItem.getContent();
        } else {
            defaultFeeInfo = "";
        }
        return defaultFeeInfo;
    }

    /**
     * Follows the same pattern for a given slot. A missing fee block gives an empty string, so
     * callers cannot tell a missing block from empty content.
     */
    public String getFeeInfoByType(int slot) {
        String feeInfo;
        ConfigXmlParser item = PayOrderManager.getInstance().getFeeInfo(slot);
        if (item != null) {
            feeInfo = item.getContent();
        } else {
            feeInfo = "";
        }
        return feeInfo;
    }

    /**
     * Returns an empty string when either the slot's fee block or the item at index is missing.
     */
    public String getFeeItemByTypeAndId(int slot, int index) {
        String feeItem;
        ConfigXmlParser feesItem = PayOrderManager.getInstance().getFeeInfo(slot);
        if (feesItem != null) {
            ConfigXmlParser.ConfigItem feeItem1 = feesItem.getItem(index);
            if (feeItem1 != null) {
                feeItem = feeItem1.getContent();
            } else {
                feeItem = "";
            }
        } else {
            feeItem = "";
        }
        return feeItem;
    }

    public int getMarketType() {
        return PayOrderManager.getInstance().getMarketType();
    }


    /**
     * 请求账号等级，结果通过 EventBus 发出
     */
    public void getAccountLevel() {
        // ModuleRegistry.accountModule is used without a null check, so call this only when that
        // module is registered. The reply is posted as Message2 code 28.
        ModuleRegistry.accountModule.requestAccountLevel(new MessageListener() {
            @Override
            public void onMessage(String msg) {
                EventBus.getDefault().post(new Message2(28, msg));
            }
        });
    }

    /**
     * 根据广告位的尺寸类型返回 banner 高度
     */
    public int getBannerHeight(String slot) {
        // Returns 0 when the slot resolves to no position name or when the ad manager has no item
        // for that name.
        int height = 0;
        // The position name is looked up first with a last argument of 0. If that gives null or an
        // empty name, it is looked up again with 1.
        String name = ChannelHelper.getPositionName(slot, 0, 0, 0, 0, 0);
        if (name == null || name.length() <= 0) {
            name = ChannelHelper.getPositionName(slot, 0, 0, 0, 0, 1);
        }
        if (name != null && name.length() > 0) {
            //获取广告自身位置参数
            AdItem adItems = AdManager.getSharedInstance().findAdItem(name);
            if (adItems != null) {
                int routines = adItems.getBannerSize();
                // The item's banner size code picks the dp value passed to DensityUtils.dp: 1
                // gives 100, 2 gives 120, 3 gives 150, 4 gives 80, and any other code gives 50.
                // Example: size code 3 requests 150 dp for the current activity.
                switch (routines) {
                    case 1:
                        height = DensityUtils.dp(ActivityHolder.getInstance().getActivity(), 100F);
                        break;
                    case 2:
                        height = DensityUtils.dp(ActivityHolder.getInstance().getActivity(), 120F);
                        break;
                    case 3:
                        height = DensityUtils.dp(ActivityHolder.getInstance().getActivity(), 150F);
                        break;
                    case 4:
                        height = DensityUtils.dp(ActivityHolder.getInstance().getActivity(), 80F);
                        break;
                    default:
                        height = DensityUtils.dp(ActivityHolder.getInstance().getActivity(), 50F);
                        break;
                }
            }
        }
        return height;
    }


    /**
     * Returns a JSON object with the ad type, title, description and image URL of the overlay ad
     * cached for this slot, or an empty string when none exists. A hit is also stored in natMap
     * under the slot, which is how closeMSGAD, showMsgAD and isSameAdParam find it later.
     */
    public String getNativeData(String slot) {
        Map<String, Object> result = new HashMap<>();
        OverlayAd nt = AdCacheStore.getManager().getAdInstance(slot);
        if (nt != null) {
            AdItem adItems = nt.getAdConfig();
            result.put(HexDecryptUtils.decrypt(new byte[]{},161), adItems.getAdType());
            result.put(Base64DecryptUtils.decrypt(new byte[]{},234), nt.getTitle());
            result.put(HexDecryptUtils.decrypt(new byte[]{},53), nt.getDescription());
            result.put(Base64DecryptUtils.decrypt(new byte[]{},184), nt.getImageUrl2());
            JSONObject object = new JSONObject(result);
            natMap.put(slot, nt);
            return object.toString();
        }
        return "";
    }

    /**
     * Returns nothing. It only posts Message2 code 9 with no payload, unlike getAutoSceneName,
     * which returns the stored field.
     */
    public void getSceneName() {
        EventBus.getDefault().post(new Message2(9));
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public String getCustomSwitch(String name) {
        return SdkConfig.getNativeConfig(name);
    }

    public String getRedPacketSwitch() {
        return SdkConfig.getNativeConfig(HexDecryptUtils.decrypt(new byte[]{},49));
    }

    /**
     * Checks isRedPacketModuleExist, which onCreate sets, rather than checking that
     * redPacketModule itself is registered.
     */
    public void getChatList() {
        if (isRedPacketModuleExist) {
            ModuleRegistry.redPacketModule.getChatList();
        }
    }

    public void getHbGroupMsg(int action, String message) {
        if (isRedPacketModuleExist) {
            ModuleRegistry.redPacketModule.getHbGroupMsg(action, message);
        }
    }

    public String getAdPositionParam(String slotID, String value) {
        return ChannelHelper.getAdPositionParam(slotID, value);
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void getNodeInfo() {
        Message2 event = new Message2(18);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns true only when the native config value is non-empty and equals one fixed value.
     */
    public boolean getAuditSwitch() {
        String auditSwitch = SdkConfig.getNativeConfig(Base64DecryptUtils.decrypt(new byte[]{},250));
        if (!TextUtils.isEmpty(auditSwitch)) {
            return auditSwitch.equals(Base64DecryptUtils.decrypt(new byte[]{},178));
        }
        return false;
    }

    public HashMap<String, String> getDeeplinkParams() {

        return mDeeplinkParams;
    }

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    /**
     * Returns the key from the native library. An Exception or an UnsatisfiedLinkError, which is
     * thrown when the native code is not available, is logged and turned into an empty string.
     */
    public String getSignature() {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 78));
        try {
            String key = NativeKeys.ETXJqTJlOCq();
            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 6) + key);
            return key;
        } catch (Exception | UnsatisfiedLinkError e) {
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 210) + e.toString());
            return "";
        }
    }

    /**
     * Reads the stream in 512-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. Example: 1200 bytes arrive as reads of 512, 512 and 176, followed
     * by -1. After a read error, what was collected so far is kept. The stream is not closed here,
     * and a null stream gives an empty string.
     */
    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        try {
            int read;
            do {
                read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    builder.write(buffer, 0, read);
                }
            } while (read != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Returns 3 when no survey manager is registered, the same fallback that getQuestionResState
     * uses.
     */
    public int getSurveyResState() {
        SurveyManager surveyManager = ModuleRegistry.survey;
        if (surveyManager != null) {
            return surveyManager.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        SurveyManager surveyManager = ModuleRegistry.survey;
        if (surveyManager != null) {
            surveyManager.requestVersion();
        }
    }

    public void getSurveyWinConfig() {
        SurveyManager surveyManager = ModuleRegistry.survey;
        if (surveyManager != null) {
            surveyManager.requestWinConfig();
        }
    }

    public String getTasksActvitys() {
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 183), "");
    }

    public String getUnshippedOrderList() {
        return PayOrderManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayOrderManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return UpdateBridge.getUpdateInfo();
    }

    /**
     * In local mode, the answer is built at once from a value MmkvStore holds and wrapped as a
     * one-field JSON object, with success true even when that value is empty. Otherwise
     * SocialManager updates the user info, and the callback gets the values as JSON, or false with
     * an empty string when they are null. A null callback is accepted on both paths.
     */
    public void getUserInfo(int i, ResultCallback resultCallback) {
        if (SplashConfig.getInstance().isLocalMode()) {
            String string = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 197), "");
            HashMap hashMap = new HashMap();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), string);
            if (resultCallback != null) {
                resultCallback.onResult(true, new JSONObject(hashMap).toString());
            }
            return;
        }
        SocialManager.getInstance().updateUserInfo(i, new SocialManager.ValuesCallback() {
            @Override
            public void onValues(HashMap<String, String> values) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    if (values != null) {
                        callback.onResult(true, new JSONObject(values).toString());
                        return;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    /**
     * Checks isRedPacketModuleExist rather than whether deviceInfo is registered.
     */
    public void getUserSysInfo(String info) {
        if (isRedPacketModuleExist) {
            ModuleRegistry.deviceInfo.requestUserSysInfo(info);
        }
    }

    public String getUuid() {
        return az.NohuqBFfzEt();
    }

    public void getVerForNet() {
        ChannelInfo channelInfo = ModuleRegistry.channelInfo;
        if (channelInfo != null) {
            channelInfo.requestVersion();
        }
    }

    public String getVerName() {
        return az.pulCYD();
    }

    public int getVideoLimitOpenNum() {
        return ChannelHelper.getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int i) {
        if (isRedPacketModuleExist) {
            ModuleRegistry.deviceInfo.requestWeChatInfo(i);
        }
    }

    public String getWifiSSID() {
        return az.tOtJpfnSyDI();
    }

    public String getXyxConfigString() {
        return AdViewCallback.getInstance().getConfigString();
    }

    public boolean grantedPermission(String permission) {
        return PermissionUtils.isPermissionGranted(context, permission);
    }

    public void hideUpdateWin() {
        UpdateBridge.hideUpdateWin();
    }

    /**
     * Returns true only when the validator's result equals one fixed expected string. Any other
     * result gives false, and the result must be non-null.
     */
    public boolean identityCardVerification(String idCard) {
        String result = IdCardValidator.validateIdCard(idCard);
        String expected = HexDecryptUtils.decrypt(new byte[]{}, 16);
        if (!result.equals(expected)) {
            return false;
        }
        return true;
    }

    /**
     * The body runs once per instance. isInit is set before any work, so a failure part-way
     * through is not retried. The callback setters run before the launcher, pay and activity
     * layers start. The notice request goes out three seconds later through initNotice.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        boolean debuggable = true;
        try {
            // Tests ApplicationInfo.FLAG_DEBUGGABLE, bit value 2. Flags 0x2 or 0x6 give true and
            // 0x4 gives false. A missing ApplicationInfo also gives false, while an exception
            // during the read leaves the value true.
            if (context.getApplicationInfo() == null || (context.getApplicationInfo().flags & 2) == 0) {
                debuggable = false;
            }
        } catch (Exception e) {
            // debuggable stays true when the flags cannot be read
        }
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        az.WUWC();
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();
        // Crash reporting and page tracking are turned off, and debug mode follows the flag
        // computed above, before SdkLauncher starts with this config.
        ReportConfig.ReportConfigBuilder reportConfigBuilder = new ReportConfig.ReportConfigBuilder();
        reportConfigBuilder.disableCrashReport();
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 223) + debuggable);
        reportConfigBuilder.setDebugMode(debuggable);
        reportConfigBuilder.disablePageTrack();
        ReportConfig build = reportConfigBuilder.build();
        SdkLauncher.initWithConfig(context, build);
        initPay();
        ChannelHelper.setInitialized(true);
        ActivityHolder.getInstance().init();
        initAppLaunch(context);
        initOppoPush(context);
        startSplash();
        initQbSdk(context);
        initNotice();
    }

    /**
     * Stores the context that init and every context-based call use. It must run before init,
     * which reads the application info from it.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int i) {
        ActivityHolder.getInstance().initGameConfig(i);
    }

    /**
     * Sets up the payment stack. One QuotaManager, initialized with the pay_quota name, is shared
     * as reporter by both adapters before they check the environment. PayOrderManager gets
     * applicationExit as its exit action. Both listeners below map a bundle's code the same way: 0
     * reports pay type 1, 1 reports 2, 2 reports 3, and any other code sends no event. The last
     * reportPayResult argument tells the sources apart: 0 for pay results, 1 for orders.
     */
    public void initPay() {
        QuotaManager quota = new QuotaManager();
        quota.initialize("pay_quota");
        ChannelAdapter channel = new ChannelAdapter();
        channel.reporter = quota;
        channel.checkEnvironment(context);
        PayChooserAdapter chooser = new PayChooserAdapter();
        chooser.reporter = quota;
        chooser.checkEnvironment(context);
        PayOrderManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }
        });
        PayOrderManager.getInstance().setPayResultCallback(new GameSdkManager.OrderListener() {
            @Override
            public void onPayResult(ConfigBundle configBundle) {
                int index = configBundle.getIndex();
                String tag = configBundle.getTag();
                String summary = configBundle.getSummary();
                // The bundle is stored before the code is checked, so showPayFailDialog sees it
                // even for codes that are otherwise ignored.
                mPayParams = configBundle;
                int code = configBundle.getCode();
                if (code != 0) {
                    if (code != 1) {
                        if (code == 2) {
                            reportPayResult(summary, configBundle.getOffset(), 3, 0);
                            EventBus.getDefault().post(new Message2(11, Base64DecryptUtils.decrypt(new byte[]{}, 231), index, tag, summary));
                            return;
                        }
                        return;
                    }
                    reportPayResult(summary, configBundle.getOffset(), 2, 0);
                    EventBus.getDefault().post(new Message2(11, Base64DecryptUtils.decrypt(new byte[]{}, 8), index, tag, summary));
                    return;
                }
                reportPayResult(summary, configBundle.getOffset(), 1, 0);
                EventBus.getDefault().post(new Message2(11, HexDecryptUtils.decrypt(new byte[]{}, 51), index, tag, summary));
            }

            @Override
            public void onPayError(AdDefaultInfoParser error) {
            }
        });
        GameSdkManager.getSdkManager().setOrderSink(new GameSdkManager.OrderCallback() {
            @Override
            public void onOrderResult(ConfigBundle configBundle) {
                int index = configBundle.getIndex();
                String tag = configBundle.getTag();
                String summary = configBundle.getSummary();
                mPayParams = configBundle;
                int code = configBundle.getCode();
                if (code != 0) {
                    if (code != 1) {
                        if (code == 2) {
                            reportPayResult(summary, configBundle.getOffset(), 3, 1);
                            EventBus.getDefault().post(new Message2(11, HexDecryptUtils.decrypt(new byte[]{}, 48), index, tag, summary));
                            return;
                        }
                        return;
                    }
                    reportPayResult(summary, configBundle.getOffset(), 2, 1);
                    EventBus.getDefault().post(new Message2(11, HexDecryptUtils.decrypt(new byte[]{}, 5), index, tag, summary));
                    return;
                }
                reportPayResult(summary, configBundle.getOffset(), 1, 1);
                // For a successful order whose summary appears in the stored string, charge
                // reporting runs instead of the code-11 event. contains is a substring test, so a
                // summary of "12" also matches a stored "1234".
                String string = PrefsHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 109), "");
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 20) + string + HexDecryptUtils.decrypt(new byte[]{}, 69) + summary);
                if (string.contains(summary)) {
                    LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 205));
                    TJChargeResult(summary);
                    return;
                }
                EventBus.getDefault().post(new Message2(11, Base64DecryptUtils.decrypt(new byte[]{}, 128), index, tag, summary));
            }
        });
        // Unshipped order lists are passed on as Message2 code 26, with the count converted to
        // text.
        PayOrderManager.getInstance().setUnshippedCallback(new PayOrderManager.UnshippedCallback() {
            @Override
            public void onUnshipped(int i, String orders) {
                EventBus.getDefault().post(new Message2(26, i + "", orders));
            }
        });
    }

    public void initQbSdk(Context context) {
        AppLifecycle appLifecycle = ModuleRegistry.appLifecycle;
        if (appLifecycle != null) {
            appLifecycle.init(context);
        }
    }

    public void inviteADReport(int i) {
        InviteBridge.adReport(i);
    }

    public void inviteBindWX(String openId, String nickname, String avatarUrl, String unionId) {
        InviteBridge.bindWX(openId, nickname, avatarUrl, unionId);
    }

    public void inviteGetRankInfo() {
        InviteBridge.getRankInfo();
    }

    public void inviteLogin() {
        InviteBridge.login();
    }

    public void invitePassReport(int i) {
        InviteBridge.passReport(i);
    }

    public void inviteShare() {
        InviteBridge.share();
    }

    public void inviteVisit() {
        InviteBridge.visit();
    }

    public void inviteWithDraw(int i, float f) {
        InviteBridge.withDraw(i, f);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return ChannelHelper.isAdBeOpenInLevel(adType, level);
    }

    public boolean isAdReady(String adType) {
        // One fixed ad type is reported ready without asking AdSessionManager. Every other type
        // depends on isAdAllowed. adType must be non-null.
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
            return true;
        }
        return AdSessionManager.getShared().isAdAllowed(adType);
    }

    public boolean isAdTypeExist(String adType) {
        return ChannelHelper.isAdTypeExist(adType);
    }

    /**
     * Pay codes must be decimal integers. Integer.valueOf throws for "abc", an empty string or
     * null, and all of these return false. A numeric code such as "12" gives true only when the
     * default fee info is loaded and contains an item with id 12.
     */
    public boolean isBillingPointExist(String payCode) {
        boolean exists = false;
        try {
            Integer.valueOf(payCode);
        } catch (Exception e) {
            return exists;
        }
        ConfigXmlParser defaultFeeInfo = PayOrderManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.findItemById(Integer.parseInt(payCode)) != null) {
            exists = true;
        }
        return exists;
    }

    /**
     * 判断模块是否存在
     * @param moduleName
     */
    public boolean isExistModule(String moduleName) {

        // Names without a fixed separator are rejected at once. Otherwise the name is split and
        // the parts are rejoined with fixed separators for TrackingFacade.getTextWithFlag, with
        // flag false for two parts and true otherwise. The second branch reads split[2], so a name
        // must split into two parts or at least three. platPkgName is the name after one fixed
        // replaceAll.
        if (!moduleName.contains(HexDecryptUtils.decrypt(new byte[]{-42}, 236))) {
            return false;
        }

        // 获取分隔符
        String str0 = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        String[] split = moduleName.split(str0);

        String platPkgName = moduleName.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 97));

        String text = "";
        if (split.length == 2) {
            text = TrackingFacade.shared().getTextWithFlag(split[0] + HexDecryptUtils.decrypt(new byte[]{}, 118) + split[1], false);
        }
        else {
            String str1 = Base64DecryptUtils.decrypt(new byte[]{}, 4);

            text = TrackingFacade.shared().getTextWithFlag(split[0] + str1 + split[1] + HexDecryptUtils.decrypt(new byte[]{}, 33) + split[2], true);
        }

        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 222), platPkgName + Base64DecryptUtils.decrypt(new byte[]{}, 46) + text);

        // An empty answer, or one equal to platPkgName, means the name was not resolved. The asset
        // names of one directory are then searched, and any name containing platPkgName counts as
        // found. All names are logged before the result is returned, and an IOException while
        // listing gives false. Any other answer means the module exists.
        if (TextUtils.isEmpty(text) || text.equals(platPkgName)) {
            AssetManager assetManager = context.getAssets();
            try {
                String[] list = assetManager.list(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                // every asset is logged, so the scan does not stop at the first match
                boolean found = false;
                if (list != null && list.length > 0) {
                    for (String dt : list) {
                        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 108) + dt);

                        if (dt.contains(platPkgName)) {
                            found = true;
                        }
                    }
                }
                return found;
            } catch (IOException e) { }

            return false;
        }

        return true;
    }

    /**
     * 配置是否相同
     * @param adItem
     */
    public boolean isSameAdParam(AdItem adItem) {
        // Returns true when any cached overlay's config has the same ad id as adItem.
        // TextUtils.equals is used, so two null ids also match. Null cache entries are skipped.
        if (natMap == null || natMap.isEmpty()) return false;

        for (Object value : natMap.values()) {
            OverlayAd adHolder = (OverlayAd) value;
            if (adHolder == null) continue;
            if (TextUtils.equals(adItem.getAdId(), adHolder.getAdConfig().getAdId())) return true;
        }
        return false;
    }

    public boolean isKey() {
        return isKey;
    }

    /**
     * 是否有退出游戏
     */
    public boolean isSupportExit() {
        return PayOrderManager.getInstance().isExitGame();
    }

    public boolean isNewWbVer() {
        return RequestCoordinator.getInstance().isSupportedVersion();
    }

    public boolean isMoreGameBtn() {
        return PayOrderManager.getInstance().isMoreGame();
    }

    /**
     * Needs more than one item. A fee config with exactly one item still reports not ready, and
     * two or more items report ready.
     */
    public boolean isPayReady() {
        ConfigXmlParser parser = PayOrderManager.getInstance().getDefaultFeeInfo();
        return parser != null && parser.getItemCount() > 1;
    }

    /**
     * 是否支持该社交登录类型
     * @param type
     */
    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    /**
     * kafka
     * @param type
     */
    public void kafkaReport(int type, String s) {
        GuardedReporter.reportIfAllowed(type, s);
    }

    /**
     * 登录
     * @param type
     */
    public void login(int type, ResultCallback resultCallback) {
        // The social values are returned as a JSON string. A null result gives false with an empty
        // string, and a null resultCallback is accepted.
        SocialManager.getInstance().login(type, new SocialManager.ValuesCallback() {
            @Override
            public void onValues(HashMap<String, String> values) {
                if (resultCallback != null) {
                    if (values != null) {
                        resultCallback.onResult(true, new JSONObject(values).toString());
                        return;
                    }
                    resultCallback.onResult(false, "");
                }
            }
        });
    }

    /**
     * 登录及获取用户信息
     * @param type 登录类型
     * @param response 登录回调
     */
    public void loginAndGetUserInfo(int type, ResultCallback response) {
        // Behaves the same as login: it calls SocialManager.login and maps the values to the
        // callback in the same way.
        SocialManager.getInstance().login(type, new SocialManager.ValuesCallback() {
            @Override
            public void onValues(HashMap<String, String> values) {
                if (values != null) {
                    if (response != null)
                        response.onResult(true, new JSONObject(values).toString());
                    return;
                }
                if (response != null)
                    response.onResult(false, "");
            }
        });
    }

    /**
     * If init has already run, initsdk runs at once. Otherwise it is posted with a 1 ms delay, so
     * it runs after the current lifecycle dispatch returns. Either way it re-arms the timers that
     * onPause removed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        if (isInit) {
            initsdk();
        } else {
            HandlerUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    initsdk();
                }
            }, 1L);
        }
    }

    /**
     * Stops the countdown and the 30-second tick. Message 2 and other queued work stay in place,
     * and onResume restarts both timers through initsdk.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
        }

        if (mHandler != null) mHandler.removeMessages(0);
    }

    /**
     * Clears every queued message and callback of mHandler, including the countdown, and cancels
     * the game, integral and exit modules. It also detaches from the owner's lifecycle so later
     * events no longer reach this instance; a null owner skips that step.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 112));
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        GameModule gameModule = ModuleRegistry.gameModule;
        if (gameModule != null) {
            gameModule.cancel();
        }

        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }

        NewIntegralCallback newIntegralCallback = ModuleRegistry.newIntegralCallback;
        if (newIntegralCallback != null) {
            newIntegralCallback.cancel();
        }

        ExitHandler exitHandler = ModuleRegistry.exitHandler;
        if (exitHandler != null) {
            exitHandler.cancel();
        }
    }

    /**
     * Starts each registered module in turn and logs the ones that are missing. The pay module's
     * init is wrapped in a catch for any Throwable. isRedPacketModuleExist is set only after that
     * init returns, so a failing init leaves the dependent methods switched off. The first
     * countdown tick is queued one second out, and initsdk later replaces it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 207));
        GameModule gameModule = ModuleRegistry.gameModule;
        if (gameModule != null) {
            gameModule.init();
        } else {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 6));
        }

        NewIntegralCallback newIntegralCallback = ModuleRegistry.newIntegralCallback;
        if (newIntegralCallback != null) {
            newIntegralCallback.init();
        } else {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 71));
        }

        ExitHandler exitHandler = ModuleRegistry.exitHandler;
        if (exitHandler != null) {
            exitHandler.init();
        } else {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 202));
        }

        try {
            PayModule payModule = ModuleRegistry.payModule;
            if (payModule != null) {
                payModule.init();
                isRedPacketModuleExist = true;
            } else {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 80));
            }
        } catch (Throwable e) {
           e.printStackTrace();
        }

        ChannelInfo channelInfo = ModuleRegistry.channelInfo;
        if (channelInfo != null) {
            channelInfo.init();
        } else {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 149));
        }

        DeviceInfo deviceInfo = ModuleRegistry.deviceInfo;
        if (deviceInfo != null) {
            deviceInfo.init();
        } else {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 241));
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(3, 1000L);
        }

        if (!TextUtils.isEmpty(az.Yjhhwl())) {
            HexDecryptUtils.decrypt(new byte[]{}, 156);
        }
    }

    /**
     * 简单封装用户行为统计
     * @param text
     */
    public void onPageStart(String text) {
        AnalyticsDispatcher.getInstance().onPageStart(text);
    }

    /**
     * 简单封装用户行为统计
     * @param text
     */
    public void onPageEnd(String text) {
        AnalyticsDispatcher.getInstance().onPageEnd(text);
    }

    public String nativeGetConfigString() {
        return NativeConfig.read();
    }

    public void netCashLogin() {
        NativeBridge.login();
    }

    public void netCashWXLogin(String openid, String accessToken, String nickName, String headImg) {
        NativeBridge.wxLogin(openid, accessToken, nickName, headImg);
    }

    public void netCashGetUserInfo(String sign, String time) {
        NativeBridge.getUserInfo(sign, time);
    }

    public void netCashGetPigglyInfo() {
        NativeBridge.getPiggyInfo();
    }

    public void netCashGetPiggly() {
        NativeBridge.getPiggy();
    }

    public void netCashBindWX(String openid, String unionid, String nickName, String headImg) {
        NativeBridge.bindWeChat(openid, unionid, nickName, headImg);
    }

    public void netCashBindAL(String account) {
        NativeBridge.bindAlipay(account);
    }

    public void netCashWithdraw(String openid, int passwdId, float cash) {
        NativeBridge.withdraw(openid, passwdId, cash);
    }

    public void netCashCustomWithDraw(String openid, float cash) {
        NativeBridge.customWithdraw(openid, cash);
    }

    public void netCashGetWithDrawConfig() {
        NativeBridge.getWithdrawConfig();
    }

    public void netCashAwardCoins(int configId) {
        NativeBridge.awardCoins(configId);
    }

    public void netCashGetCoins() {
        NativeBridge.getCoins();
    }

    public void netCashWithDrawCoins(String openid, int passwdId, float cash) {
        NativeBridge.withdrawCoins(openid, passwdId, cash);
    }

    public void netCashLimitWithdraw(String openid, int passwdId, float cash) {
        NativeBridge.limitWithdraw(openid, passwdId, cash);
    }

    public void netCashGetRecordRequire(String openid) {
        NativeBridge.getRecordRequire(openid);
    }

    public void netCashQuickAward(int adstyle, String openid, int adalternate) {
        NativeBridge.quickAward(adstyle, openid, adalternate);
    }

    public void netCashGetNewWithDraw(String openid, String adtype, float level) {
        NativeBridge.getNewWithdraw(openid, adtype, level);
    }

    public void netCashGetRequireWithDraw(String openid, String adtype, float level) {
        NativeBridge.getRequireWithdraw(openid, adtype, level);
    }

    public void netCashEnterWallet() {
        NativeBridge.enterWallet();
    }

    public interface CustomerResultListener {
        void onResult(boolean success, String data);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner provider) {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                HexDecryptUtils.decrypt(new byte[]{}, 17));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner provider) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 185),
                Base64DecryptUtils.decrypt(new byte[]{}, 197));
    }

    public void openActivityNotice() {
        ActivityHolder.getInstance().openActivityNotice();
    }

    public void openActivityPage() {
        ActivityHolder.getInstance().openActivityPage();
    }

    public void openActivityWeb(String url, String params) {
        ActivityHolder.getInstance().openActivityWeb(url, params);
    }

    /**
     * The debounce state and isOpenBanner are changed only inside the runnable posted to
     * HandlerUtils' handler, not on the caller's thread.
     */
    public void openAd(final String placement) {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                HexDecryptUtils.decrypt(new byte[]{}, 30) + placement);
        HandlerUtils.getHandler().post(new Runnable() {
            public void run() {
                // Example: "x" at t=0 runs. "x" again at 800 ms is dropped. "x" at 1200 ms, or "y"
                // at 800 ms, runs and becomes the new record. The limit is inclusive, so a repeat
                // exactly 1000 ms later is still dropped.
                long now = System.currentTimeMillis();
                // The same placement requested again within one second is ignored
                if (mOpenAdRecord != null
                        && mOpenAdRecord.getName().equals(placement)
                        && now - mOpenAdRecord.getTimestamp() <= 1000) {
                    LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                            Base64DecryptUtils.decrypt(new byte[]{}, 252) + placement
                            + Base64DecryptUtils.decrypt(new byte[]{}, 91));
                    return;
                }
                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new NamedTimestamp();
                }
                // The record is updated only after the check passes, so dropped calls do not
                // extend the one-second window.
                mOpenAdRecord.setName(placement);
                mOpenAdRecord.setTimestamp(now);

                if (placement.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                    isOpenBanner = true;
                }
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 194),
                        HexDecryptUtils.decrypt(new byte[]{}, 123) + isOpenBanner);
                boolean hasAd = false;
                // Channel positions other than one fixed key are only logged here and never
                // requested, which leaves hasAd false. All other placements go through requestAd
                // and post the outcome as Message2 code 20.
                if (ChannelHelper.isChannelPosition(placement)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 204).equals(placement)) {
                    LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                            Base64DecryptUtils.decrypt(new byte[]{}, 179) + placement
                            + Base64DecryptUtils.decrypt(new byte[]{}, 59));
                } else {
                    hasAd = AdSessionManager.getShared().requestAd(placement);
                    EventBus.getDefault().post(new Message2(20, hasAd, placement));
                }

                // A successful request sends the one-shot message 2, which stops the ad service
                // once without rescheduling.
                if (hasAd) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    public void openAppraise() {
        PayOrderManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            if (ModuleRegistry.authHandler != null) {
                ModuleRegistry.authHandler.startAuth(this.context);
            } else {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 77),
                        HexDecryptUtils.decrypt(new byte[]{}, 114));
            }
        } catch (Throwable t) {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 175));
        }
    }

    public void openAutoPos(String pos) {
        ChannelHelper.openAutoPos(pos);
    }

    /**
     * The dialog is reused, but a new submit listener is attached on every call. Submitting passes
     * the key to useCDKey and then dismisses the dialog.
     */
    public void openCDKeyDialog() {
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.lsh);
        }

        mCDKeyDialog.setListener(new InputDialog.OnSubmitListener() {
            public void onSubmit(String key) {
                // Handle the submitted CD key
                useCDKey(key);
                mCDKeyDialog.dismiss();
            }
        });

        mCDKeyDialog.show();
    }

    public void openClientCenter(String walOrActId, String gameUid, boolean getResultFlag) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 47),
                Base64DecryptUtils.decrypt(new byte[]{}, 184) + getResultFlag);
        ActivityHolder.getInstance().openClientCenter(walOrActId, gameUid, getResultFlag);
    }

    public void openDB() {
        DBUtil.openDB(context);
    }

    /**
     * Starts an activity for the URL with FLAG_ACTIVITY_NEW_TASK, which is required when starting
     * from a context that is not an Activity. Returns 1 once startActivity returns. Returns 0 when
     * any exception is thrown, such as ActivityNotFoundException when nothing can handle the
     * intent.
     */
    public int openDeepLink(String url) {
        try {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 116) + url);
            Intent intent = new Intent();
            intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 3));
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String url, String params) {
        ActivityHolder.getInstance().openDialogWeb(url, params);
    }

    /**
     * Tells the ad manager about the exit and opens the exit view first. 500 ms later it requests
     * an ad for a fixed placement through openAd, which then applies its usual one-second
     * suppression.
     */
    public void openExitGame() {
        AdManager.getSharedInstance().onGameExit();
        PayOrderManager.getInstance().openExitGame();
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 74));
            }
        }, 500L);
    }

    public void openFeedback() {
        ActivityHolder.getInstance().openFeedback("", "");
    }

    public void openInnerUrl(String url) {
        ActivityHolder.getInstance().openInnerUrl(url);
    }

    public void openIntegralActivity() {
        if (ModuleRegistry.integralHandler != null) {
            ModuleRegistry.integralHandler.open();
        }
    }

    public void openMarket(String packageName) {
        PayOrderManager.getInstance().openMarket(packageName);
    }

    public void openMarketPlus(String packageName, String userAgreement) {
        ActivityHolder.getInstance().openMarketPlus(packageName, userAgreement);
    }

    public void openMoreGame() {
        PayOrderManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String gameUid) {
        if (ModuleRegistry.newIntegralHandler != null) {
            ModuleRegistry.newIntegralHandler.open(gameUid);
        }
    }

    public void openNewIntegralActivityV3(String gameUid) {
        if (ModuleRegistry.newIntegralV3Handler != null) {
            ModuleRegistry.newIntegralV3Handler.open(gameUid);
        }
    }

    public boolean openNotificationSettings() {
        if (ModuleRegistry.notificationSettingsHandler != null) {
            return ModuleRegistry.notificationSettingsHandler.openSettings();
        }
        return false;
    }

    public void openPrivacyPolicy() {
        ActivityHolder.getInstance().openPrivacyPolicy();
    }

    public void openQuestionH5(String cliUidUrl) {
        if (ModuleRegistry.questionH5Handler != null) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 61),
                    Base64DecryptUtils.decrypt(new byte[]{}, 16) + cliUidUrl);
            ModuleRegistry.questionH5Handler.open(cliUidUrl);
        }
    }

    /**
     * Runs on the UI thread. The activity starts only when the stored context is an Activity;
     * otherwise the game id is only logged.
     */
    public void openQuestionnaire(final String encodeGameId) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, QuestionnaireActivity.class);
                    intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 224), encodeGameId);
                    context.startActivity(intent);
                } else {
                    LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 212),
                            Base64DecryptUtils.decrypt(new byte[]{}, 132) + encodeGameId);
                }
            }
        });
    }

    public void openRank() {
        ActivityHolder.getInstance().openRank();
    }

    public void openSurveyH5(String cliUidUrl) {
        if (ModuleRegistry.surveyH5Handler != null) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 46),
                    HexDecryptUtils.decrypt(new byte[]{}, 160) + cliUidUrl);
            ModuleRegistry.surveyH5Handler.open(cliUidUrl);
        }
    }

    public void openUrl(String url) {
        ActivityHolder.getInstance().openUrl(url);
    }

    public void openUserAgreement() {
        ActivityHolder.getInstance().openUserAgreement();
    }

    /**
     * Makes the same call as openUserAgreement and openUserAgreementNoCompany, so all three
     * agreement methods behave identically.
     */
    public void openUserAgreementByWeb() {
        ActivityHolder.getInstance().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        ActivityHolder.getInstance().openUserAgreement();
    }

    /**
     * The listener is called only when both it and the result are non-null. It receives success
     * true and a JSON object holding the result name; if the JSON put fails, the object is empty
     * but is still sent. A null result produces no callback at all.
     */
    public void openWxCustomer(String id, String url, final CustomerResultListener listener) {
        SocialManager.getInstance().openWxCustomer(id, url, new ParamsCallback() {
            @Override
            public void onParams(RequestParams result) {
                if (listener != null && result != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(HexDecryptUtils.decrypt(new byte[]{}, 254), result.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 148),
                            Base64DecryptUtils.decrypt(new byte[]{}, 19) + object.toString());
                    listener.onResult(true, object.toString());
                }
            }
        });
    }

    /**
     * Requests a sized ad on HandlerUtils' handler and posts the result as Message2 code 20. It
     * then sends message 0, which drops the pending tick, stops the ad service and starts a new
     * 30-second cycle.
     */
    public void openYsAd(String adName, final int width, final int height, final int direction) {
        Log.i(HexDecryptUtils.decrypt( new byte[]{},35), Base64DecryptUtils.decrypt( new byte[]{},188) + adName);
        final String finalAdName = adName;
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean mIsAdShowable = AdSessionManager.getShared().requestAdWithSize(finalAdName, width, height, direction);
                EventBus.getDefault().post(new Message2(20, mIsAdShowable, finalAdName));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * When the ad manager already holds an ad for adKey and its channel is enabled, the old
     * instance is closed first, then the ad is requested at the given position. A direction below
     * 1 passes 0 as the width; for example, direction 0 with width 300 and height 200 requests
     * width 0 and height 200. Without an ad, only two channels or one fixed key are requested
     * anyway, and other keys are only logged. Unlike openYsAd, this runs on the caller's thread.
     */
    public void openYsAdLimitSize(String adKey, int x, int y, int width, int height, int direction) {
        Log.i(HexDecryptUtils.decrypt( new byte[]{},220), Base64DecryptUtils.decrypt( new byte[]{},102) + adKey + HexDecryptUtils.decrypt( new byte[]{},184) + x + Base64DecryptUtils.decrypt( new byte[]{},254) +
                y + HexDecryptUtils.decrypt( new byte[]{},105) + width + HexDecryptUtils.decrypt( new byte[]{},46) + height +
                HexDecryptUtils.decrypt( new byte[]{},48) + direction);

        OverlayAd tmpAd = AdManager.getSharedInstance().fetchAd(adKey);
        if(ChannelHelper.isChannelEnabled(adKey)) {
            if(tmpAd != null) {
                closeAd(adKey);
            }
        }

        if(tmpAd != null) {
            boolean mIsAdShowable = false;
            if(direction >= 1) {
                mIsAdShowable = AdSessionManager.getShared().requestAdInternal(adKey, x, y, width, height);
            }else {
                mIsAdShowable = AdSessionManager.getShared().requestAdInternal(adKey, x, y, 0, height);
            }
            EventBus.getDefault().post(new Message2(20, mIsAdShowable, adKey));
            mHandler.sendEmptyMessage(0);
        }else {
            String channel = ChannelHelper.resolveChannel(adKey);
            if(Base64DecryptUtils.decrypt( new byte[]{},233).equals(channel) ||
                    HexDecryptUtils.decrypt( new byte[]{},142).equals(channel) ||
                    adKey.equals(HexDecryptUtils.decrypt( new byte[]{},35))) {
                boolean mIsAdShowable = AdSessionManager.getShared().requestAdInternal(adKey, x, y, width, height);
                EventBus.getDefault().post(new Message2(20, mIsAdShowable, adKey));
                mHandler.sendEmptyMessage(0);
                return;
            }
            Log.i(Base64DecryptUtils.decrypt( new byte[]{},136), Base64DecryptUtils.decrypt( new byte[]{},101) + ChannelHelper.resolveChannel(adKey));
        }
    }

    public void orderPay(int orderId) {
        PayOrderManager.getInstance().orderPay(orderId);
    }

    public void orderPayWithType(int orderId, int quantity, int money, String productName) {
        PayOrderManager.getInstance().orderPay(orderId, quantity, money, productName);
    }

    /** 日志记录用户登录信息 **/
    public void profileSignIn(String userName, String platformName) {
        // Passes the arguments to profileSignIn in the order platformName, then userName.
        AnalyticsDispatcher.getInstance().profileSignIn(platformName, userName);
    }

    /** 日志记录用户登出用户登录信息 **/
    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    public void reportBalance(final int diamond, final int money) {
        NativeEventBridge.sendBalance(diamond, money);
    }

    /** 有订单号时上报礼包支付参数，否则上报暂存的订单信息 **/
    public void reportPayResult(String orderId, int price, int payType, int payResult) {
        // With an order id, gift parameters are fetched. If they exist and lack a marker key, the
        // result, the type and a fixed flag are added, pay type 1 also stores the map through
        // putPayMap, and TjPayCharge sends it. Without an order id, stored temporary order info is
        // stamped with the current time, reported and cleared. Every other case is only logged.
        Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},204), Base64DecryptUtils.decrypt( new byte[]{},204));
        if(orderId != null && orderId.length() > 0) {
            // The second argument to getPayGiftParam is true only for pay types 2 and 3, the
            // values initPay passes for codes 1 and 2.
            HashMap payGiftParam = PayOrderManager.getInstance().getPayGiftParam(orderId, payType == 2 || payType == 3);
            if(payGiftParam != null && !payGiftParam.isEmpty() && !payGiftParam.containsKey(HexDecryptUtils.decrypt( new byte[]{},147))) {
                Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},53), Base64DecryptUtils.decrypt( new byte[]{},108));
                payGiftParam.put(HexDecryptUtils.decrypt( new byte[]{},60), "" + payResult);
                payGiftParam.put(Base64DecryptUtils.decrypt( new byte[]{},63), "" + payType);
                Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},91), Base64DecryptUtils.decrypt( new byte[]{},207));
                payGiftParam.put(HexDecryptUtils.decrypt( new byte[]{},145), HexDecryptUtils.decrypt( new byte[]{},248));
                if(payType == 1) {
                    PayOrderManager.getInstance().putPayMap(orderId, payGiftParam);
                }
                // The arguments change meaning here: the price becomes TjPayCharge's text, the pay
                // type its amount, the order id its label and the pay result its count.
                TjPayCharge(payGiftParam, "" + price, payType, orderId, payResult);
                return;
            }
            if(payGiftParam != null && !payGiftParam.isEmpty() && payGiftParam.containsKey(HexDecryptUtils.decrypt( new byte[]{},152))) {
                Logger.logMessage(HexDecryptUtils.decrypt( new byte[]{},79), Base64DecryptUtils.decrypt( new byte[]{},52));
            }
            Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},127), Base64DecryptUtils.decrypt( new byte[]{},252));
            return;
        }
        Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},120), Base64DecryptUtils.decrypt( new byte[]{},208));
        HashMap orderTempInfo = PayOrderManager.getInstance().getOrderTempInfo();
        Logger.logEvent(Base64DecryptUtils.decrypt( new byte[]{},206), HexDecryptUtils.decrypt( new byte[]{},64) +
                (orderTempInfo == null ? null : (String) orderTempInfo.get(Base64DecryptUtils.decrypt( new byte[]{},86))));
        if(orderTempInfo != null && !orderTempInfo.isEmpty()) {
            Logger.logMessage(HexDecryptUtils.decrypt( new byte[]{},29), HexDecryptUtils.decrypt( new byte[]{},144));
            orderTempInfo.put(HexDecryptUtils.decrypt( new byte[]{},78), String.valueOf(System.currentTimeMillis()));
            // The temporary info has no order id, so the label is empty. Clearing it afterwards
            // stops a later call from reporting the same order again.
            TjPayCharge(orderTempInfo, "" + price, payType, "", payResult);
            PayOrderManager.getInstance().clearOrderTempInfo();
            return;
        }
        Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},38), HexDecryptUtils.decrypt( new byte[]{},180));
    }

    public void replenishmentPayOrder() {
        Logger.logMessage(HexDecryptUtils.decrypt( new byte[]{},38), Base64DecryptUtils.decrypt( new byte[]{},73));
        RequestCoordinator.getInstance().retryFetch();
    }

    public void requestXyxConfig(String obj) {
        ServiceManager.getInstance().init(context, obj);
    }

    /** 申请权限 */
    public void requestPermissions(String str) {
        // Splits the string on a fixed separator and requests each resulting permission for the ad
        // manager's current activity.
        String[] permissionArray = str.split(Base64DecryptUtils.decrypt( new byte[]{},235));
        PermissionUtils.requestPermissions(AdManager.getSharedInstance().getCurrentActivity(), permissionArray);
    }

    /** 推送用户游戏信息 **/
    public void reportUserGameInfo(String gameId, String playerName, int vipLevel, String playerId, String alliance, String balance, int coins, int exp, String sex) {
        GameSdkManager.getInstance().reportUserGameInfo(gameId, playerName, vipLevel, playerId, alliance, balance, coins, exp, sex);
    }

    public void reportIntegral(String str) {
        if(ModuleRegistry.gameModule != null) {
            ModuleRegistry.gameModule.submitIntegral(str);
        }
    }

    /** 拉取咧变App列表 **/
    public void pullLaunchAppList(String str) {
        if(ModuleRegistry.launchAppList != null) {
            ModuleRegistry.launchAppList.pullList(str);
        }
    }

    /**
     * Returns false unless the game module is registered and the native config value equals one
     * fixed value. The result is logged either way.
     */
    public boolean redeemEnable() {
        boolean showPointEntry = false;
        if(ModuleRegistry.gameModule != null) {
            String showPointEntryStr = SdkConfig.getNativeConfig(HexDecryptUtils.decrypt( new byte[]{},78));
            if(!TextUtils.isEmpty(showPointEntryStr)) {
                showPointEntry = showPointEntryStr.equals(Base64DecryptUtils.decrypt( new byte[]{},31)) ? true : false;
            }
        }
        Logger.logEvent(Base64DecryptUtils.decrypt( new byte[]{},194), HexDecryptUtils.decrypt( new byte[]{},190) + showPointEntry);
        return showPointEntry;
    }

    /**
     * Only a non-empty A/B value is sent, as a one-entry common parameter map. Null or empty
     * values send nothing.
     */
    public void reportAbTestAction(String key) {
        String value = ActivityHolder.getInstance().getAbTestValue(key);
        Logger.logMessage(HexDecryptUtils.decrypt( new byte[]{},229), Base64DecryptUtils.decrypt( new byte[]{},50) + value);
        if(value != null && !value.isEmpty()) {
            HashMap<String, Object> commonMap = new HashMap<>();
            commonMap.put(Base64DecryptUtils.decrypt( new byte[]{},15), value);
            AnalyticsDispatcher.getInstance().trackCommonParameter(commonMap);
        }
    }

    public void pvpLogin(String openId, String unionid, String token) {
        NativeLogBridge.login(openId, unionid, token);
    }

    public void pvpWithDraw(String str) {
        NativeLogBridge.withDraw(str);
    }

    public void pvpReceiveAward(String str) {
        NativeLogBridge.receiveAward(str);
    }

    public void pvpBindWX(String openId, String unionid, String token) {
        NativeLogBridge.bindWeChat(openId, unionid, token);
    }

    public void pvpTicketReport(int ticket, int intb) {
        NativeLogBridge.reportTicket(ticket, intb);
    }

    public void pvpAdReport(int ta) {
        NativeLogBridge.reportAd(ta);
    }

    public void pvpGameStart(String str) {
        NativeLogBridge.gameStart(str);
    }
    public void pvpWithDrawList(int page, int limit) {
        NativeLogBridge.withDrawList(page, limit);
    }

    /**
     * Applies one fixed substitution only to non-empty input. Null or empty strings are uploaded
     * as given.
     */
    public void reportUserData(String str) {
        if(!TextUtils.isEmpty(str)) {
            str = str.replace(HexDecryptUtils.decrypt( new byte[]{},31), Base64DecryptUtils.decrypt( new byte[]{},238));
        }
        ActivityHolder.getInstance().uploadUserData(str);
    }

    /**
     * Forwards the value to the platform SDK held in ModuleRegistry.instance when one is set;
     * otherwise the call does nothing.
     */
    public void setALiYunUpData(String value) {
        AdPlatformSdk sdk = ModuleRegistry.instance;
        if (sdk != null) sdk.setUpData(value);
    }

    public void setAccountId(String value) {
        AnalyticsDispatcher.getInstance().setAccountId(value);
    }

    /**
     * Registers three listeners. The channel listener's onLoaded leads to adConfigLoaded.
     * AdSessionManager's listener turns ready, event, show-tick and update reports into AdInfo
     * objects or Message2 code 21 on the EventBus. Its callback maps hidden, failed, progress and
     * shown states to Message2 code 25. If an activity is already current, message 2 is scheduled
     * three seconds later to stop the ad service once.
     */
    public void setAdCallback() {
        ChannelHelper.setCallback(new ChannelHelper.ChannelListener() {
            @Override
            public void onProgress(int v) {
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 84) + v);
            }

            @Override
            public void onLoaded() {
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 43));
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 207) + isOpenBanner);
                adConfigLoaded();
            }
        });
        AdSessionManager.getShared().registerListener(new AdSessionManager.AdListener() {
            @Override
            public void onAdReady(AdItem item) {
                if (item == null) return;
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 238) + item.getType());
                // Items of one fixed type are closed by ad id as soon as they report ready, before
                // the AdInfo is posted.
                if (item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    closeAd(item.getAdId());
                }
                AdInfo info = new AdInfo(item.getAdId(), item.getSubType(), item.getPlacement(), item.getSource(), item.getSlot(), item.getType(), 0, 0, item.getPriority(), item.getPrice(), item.isHidden());
                EventBus.getDefault().post(info);


            }

            @Override
            public void onAdEvent(AdItem item, AdType type, NativeAdInfo bean) {
                if (item == null) return;
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 92) + item.getPosition() + HexDecryptUtils.decrypt(new byte[]{}, 43) + item.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 123) + type);
                // Native events put 0 in the field where the other branch puts 1. Only the other
                // branch reads the ad URL from bean, so bean must be non-null for non-native
                // events.
                if (type == AdType.NATIVE) {
                    if (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                        closeBanner();
                    } else if (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                        closeBanner();
                    }
                    // This local map shadows the natMap field. It only feeds the AdInfo and never
                    // touches the overlay cache.
                    Map<String, Object> natMap = new HashMap<>();
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), item.getId());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 45), item.getName());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 25), item.getPlacement());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 44), item.getSource());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), item.getSlot());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 95), item.getType());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 180), 0);
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), 3);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 231), item.getPriority());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), item.getPrice());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 146), !item.isHidden() ? 1 : 0);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 158), item.getExpireTime());
                    AdInfo info = new AdInfo(natMap);
                    EventBus.getDefault().post(info);


                } else {
                    Map<String, Object> natMap = new HashMap<>();
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), item.getId());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), item.getName());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), item.getPlacement());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 153), item.getSource());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 171), item.getSlot());
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 235), item.getType());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), 1);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 255), 3);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 43), item.getPriority());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), item.getPrice());
                    natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), !item.isHidden() ? 1 : 0);
                    natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 52), item.getExpireTime());
                    AdInfo info = new AdInfo(natMap);
                    info.setUrl(bean.getAdUrl());
                    EventBus.getDefault().post(info);


                }
            }

            @Override
            public void onAdTick(AdItem item, int event) {
                if (item == null) return;
                LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 112) + event + HexDecryptUtils.decrypt(new byte[]{}, 228) + item.getType() + Base64DecryptUtils.decrypt(new byte[]{}, 148) + item);
                // On a show event for two fixed types, message 1 is sent while bannerCount is
                // above 0. For one of those types, a shown ad whose id matches a cached overlay is
                // removed from the cache by item id and reported as Message2 code 21 carrying the
                // AdInfo text.
                if (event == AdItem.EVENT_SHOW && (item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 59))
                        || item.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 215)))) {
                    if (bannerCount > 0) mHandler.sendEmptyMessage(1);
                    if (item.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 193)) && isSameAdParam(item)) {
                        Map<String, Object> natMap = new HashMap<>();
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 149), item.getId());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), item.getName());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), item.getPlacement());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), item.getSource());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 6), item.getSlot());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 19), item.getType());
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), 0);
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), 3);
                        natMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), item.getPriority());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 51), item.getPrice());
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 108), !item.isHidden() ? 1 : 0);
                        natMap.put(HexDecryptUtils.decrypt(new byte[]{}, 255), item.getExpireTime());
                        AdInfo info = new AdInfo(natMap);
                        // SdkFacade.this is needed to reach the field, because the local natMap
                        // above shadows it.
                        SdkFacade.this.natMap.remove(item.getId());
                        EventBus.getDefault().post(new Message2(21, info.toString()));


                    }
                }
            }

            @Override
            public void onAdUpdated(AdItem item) {
                if (item == null) return;
                // Updates post an AdInfo whose seventh argument is 2, where onAdReady passes 0.
                AdInfo info = new AdInfo(item.getAdId(), item.getSubType(), item.getPlacement(), item.getSource(), item.getSlot(), item.getType(), 0, 2, item.getPriority(), item.getPrice(), item.isHidden());
                EventBus.getDefault().post(info);


            }
        });
        AdSessionManager.getShared().registerCallback(new AdSessionManager.AdCallback() {
            @Override
            public void onAdHidden() {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 35));
                EventBus.getDefault().post(new Message2(25, HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 196)));
            }

            @Override
            public void onAdFailed() {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                EventBus.getDefault().post(new Message2(25, HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 175)));
            }

            @Override
            public void onAdProgress(int progress) {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 94) + progress);
                EventBus.getDefault().post(new Message2(25, Base64DecryptUtils.decrypt(new byte[]{}, 43), progress + ""));
            }

            @Override
            public void onAdShow() {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 187));
                EventBus.getDefault().post(new Message2(25, Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 215)));
            }
        });
        if (ActivityHolder.getInstance().getCurrent() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    /**
     * Passes the flag to VersionUpdater.setCheckDone. A missing updater or any Throwable is only
     * logged.
     */
    public void setAuthForceClose(boolean isForce){
        try {
            VersionUpdater updater = VersionUpdater.getInstance();
            if(updater != null){
                updater.setCheckDone(isForce);
            }else {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 185),Base64DecryptUtils.decrypt(new byte[]{}, 150));
            }
        }catch (Throwable error){
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 196),HexDecryptUtils.decrypt(new byte[]{}, 43));
        }
    }

    public void setGameName(String gameName) {
        GameBridge.setGameName(gameName);
    }
    public void setGameSystemUrl(String url) {
        ActivityHolder.getInstance().setSystemUrl(url);
    }
    public void setHideAdFlag(int flag) {
        PrefsHelper.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 93), flag);
    }
    public void setPayZfbFirst() {
        PrefsHelper.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 77), 1);
    }
    public void setPayWxFirst() {
        PrefsHelper.putInt(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 76), 0);
    }
    public void setConsumeOrderSwitch(boolean z) {
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 46));
    }
    public void setQuestionnaire_survey(String packageName, String id) {
        ChannelInfo channelInfo = ModuleRegistry.channelInfo;
        if (channelInfo != null) {
            channelInfo.setHandle(new Handle() {});
        }
    }
    public void setSurveyCallBack() {
        ChannelInfo channelInfo = ModuleRegistry.channelInfo;
        if (channelInfo != null) {
            channelInfo.setHandle(new Handle() {});
        }
    }
    public void setSurveyProductCallBack() {
        DeviceInfo deviceInfo = ModuleRegistry.deviceInfo;
        if (deviceInfo != null) {
            deviceInfo.setHandle(new Handle() {});
        }
    }
    /**
     * Null or empty input is ignored. Otherwise the parsed string map is copied into an object map
     * for trackCommonParameter.
     */
    public void setCommonParameter(String parameters) {
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 51) + parameters);
        if (parameters != null && !parameters.isEmpty()) {
            AnalyticsDispatcher.getInstance().trackCommonParameter(new HashMap<String, Object>(PrefsHelper.parseStringMap(parameters)));
        }
    }
    /**
     * Passes the raw string on without parsing, unlike setCommonParameter.
     */
    public void setTjParameter(String parameters) {
        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 182) + parameters);
        AnalyticsDispatcher.getInstance().trackCustomParameter(parameters);
    }
    // Merges the given parameters over the stored ones, stores the result and tracks it
    public void setTrackArtifact(String parameters) {
        // parameters must be non-null, and an empty string does nothing. When a stored set exists,
        // both are parsed and merged with new keys winning: stored {"a":"1","b":"2"} plus
        // {"b":"3"} gives {"a":"1","b":"3"}. The merged JSON is stored without wrapping, and only
        // the copy sent for tracking gets the fixed prefix and suffix.
        if (parameters.length() > 0) {
            String string = PrefsHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 70), "");
            if (string.length() > 0) {
                HashMap<String, String> parseStringMap = PrefsHelper.parseStringMap(parameters);
                HashMap<String, String> parseStringMap2 = PrefsHelper.parseStringMap(string);
                HashMap hashMap = new HashMap();
                hashMap.putAll(parseStringMap2);
                hashMap.putAll(parseStringMap);
                parameters = new JSONObject(hashMap).toString();
            }
            PrefsHelper.putString(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 41), parameters);
            parameters = Base64DecryptUtils.decrypt(new byte[]{}, 14) + parameters + HexDecryptUtils.decrypt(new byte[]{}, 234);
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 4) + parameters);
            AnalyticsDispatcher.getInstance().trackCustomParameter(parameters);
        }
    }
    public void setDeeplinkParams(HashMap<String, String> map) {
        this.mDeeplinkParams = map;
    }

    /**
     * The event with code 19 is posted before the field is updated.
     */
    public void setNodeInfo(String nodeInfo) {
        Message2 data = new Message2(19, nodeInfo);
        EventBus.getDefault().post(data);
        this.nodeInfo = nodeInfo;
    }

    /**
     * The event with code 10 is posted before the field is updated.
     */
    public void setSceneName(String sceneName) {
        Message2 data = new Message2(10, sceneName);
        EventBus.getDefault().post(data);
        this.sceneName = sceneName;
    }
    public void setIntegralCallBack() {
        GameModule module = ModuleRegistry.gameModule;
        if (module != null) {
            module.setMarker(new IntegralHandle() {});
        }
    }
    public void setLogFlag(boolean flag) {
        GameBridge.setLogFlag(flag ? 1 : 0);
    }
    public void setForceUpdate(boolean flag) {
        GameBridge.setForceUpdate(flag);
    }
    public void setDomainType(int type) {
        NativeEventBridge.setDomainType(type);
    }
    // Applies the new key state after the given delay
    public void setKeyEnable(final boolean enabled, long delayMillis) {
        // The new state is applied only after delayMillis. A countdown still running in message 3
        // can later set keyEnabled to true when it reaches zero. The log records both the
        // requested value and the current one.
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 213) + enabled + Base64DecryptUtils.decrypt(new byte[]{}, 196) + keyEnabled);
        HandlerUtils.runDelayed(new Runnable() {

            @Override
            public void run() {
                keyEnabled = enabled;
                LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 177) + keyEnabled);
            }
        }, delayMillis);
    }
    public void setExitCallBack(ExitCallback exitCallback) {
        LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 33));
        this.exitCallBack = exitCallback;
    }
    /**
     * Vibrates for 100 ms, while shockPhoneTime uses the given duration. Both need the context
     * from initContext.
     */
    public void shockPhone() {
        ((Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 167))).vibrate(100L);
    }
    public void shockPhoneTime(long delayMillis) {
        ((Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 52))).vibrate(delayMillis);
    }

    // Registers the native callbacks and forwards their results on the EventBus
    public void setJniCallBack() {
        ServiceManager.getInstance().setListener(new ServiceManager.ServiceCallback() {});
        // Each bridge callback becomes a Message2 with its own code: 27 for permission state, 4
        // for pay, 5 for events, 7 and 8 for the two result callbacks, 12 for extra data, 15 for
        // logs, 17 for responses, 23 for notices and 14 for config results.
        ListenerHolder.getInstance().setListener(new ListenerHolder.StateListener() {

            @Override
            public void onStateChanged(boolean permission) {
                EventBus.getDefault().post(new Message2(27, permission));
            }
        });
        ActivityHolder.getInstance().setPayCallback(new GameBridge.PayCallback() {

            @Override
            public void onPay(String callback, int resultCode) {
                EventBus.getDefault().post(new Message2(4, callback, resultCode));
            }
        });
        ActivityHolder.getInstance().setEventCallback(new NativeEventBridge.EventListener() {

            @Override
            public void onEvent(String message, int eventCode, int eventData) {
                EventBus.getDefault().post(new Message2(5, eventData, eventCode, message));
            }
        });
        ActivityHolder.getInstance().setResultCallback(new NativeBridge.ResultCallback() {

            @Override
            public void onResult(int resultCode, String data, String extra) {
                EventBus.getDefault().post(new Message2(7, resultCode, data, extra));
            }
        });
        ActivityHolder.getInstance().setSdkCallback(new SdkResultBridge.ResultCallback() {

            @Override
            public void onResult(int code, String data, String extra) {
                EventBus.getDefault().post(new Message2(8, code, data, extra));
            }
        });
        ActivityHolder.getInstance().setExtraCallback(new GameBridge.ExtraCallback() {

            @Override
            public void onExtra(int code, String data, String extra) {
                EventBus.getDefault().post(new Message2(12, code, data, extra));
            }
        });
        ActivityHolder.getInstance().setLogCallback(new NativeLogBridge.LogListener() {

            @Override
            public void onLog(int logLevel, String tag, String message) {
                EventBus.getDefault().post(new Message2(15, logLevel, tag, message));
            }
        });
        ActivityHolder.getInstance().setResponseCallback(new GameBridge.ResponseCallback() {

            @Override
            public void onResponse(String response) {
                EventBus.getDefault().post(new Message2(17, response));
            }
        });
        ActivityHolder.getInstance().setNoticeCallback(new GameBridge.NoticeCallback() {

            @Override
            public void onNotice(String title, int noticeCode, String content) {
                // A notice first settles any listener waiting from
                // getLoginNoticeConfig(NoticeConfigListener), then is broadcast as code 23 in
                // every case.
                SdkFacade.getInstance().CallNoticeConfigListener(title, noticeCode, content);
                EventBus.getDefault().post(new Message2(23, title, noticeCode, content));
            }
        });
        ConfigLoader.setListener(new ConfigLoader.Callback() {
            @Override
            public void onResult(String key, String result, String error) {
                // Config results use code 14, the same code useCDKey posts, with result, key and
                // error in that order.
                EventBus.getDefault().post(new Message2(14, result, key, error));
            }
        });
        NewIntegralCallback callback = ModuleRegistry.integralCallback;
        if (callback!=null){
            callback.setEvent(new Event() {});
        }
        ExitHandler exitHandler = ModuleRegistry.exitHandler;
        if (exitHandler != null) {
            exitHandler.setCall(new Call() {});
        }
    }
    // Shows a cached ad for the id, or loads and caches it first
    public void showMsgAD(final String adId, final String extraData) {
        // Message 0 is sent first, restarting the 30-second tick before any lookup. A cached
        // overlay is shown on the main thread. Otherwise AdCacheStore is asked; a hit is cached
        // under adId and shown, and a miss does nothing.
        mHandler.sendEmptyMessage(0);
        if (natMap != null && !natMap.isEmpty() && natMap.get(adId) != null) {
            HandlerUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    AdSessionManager.getShared().showAd((OverlayAd) natMap.get(adId), extraData);
                }
            });
        } else {
            final OverlayAd overlayAd = AdCacheStore.getManager().getAdInstance(adId);
            if (overlayAd != null) {
                natMap.put(adId, overlayAd);
                HandlerUtils.runOnMain(new Runnable() {

                    @Override
                    public void run() {
                        AdSessionManager.getShared().showAd(overlayAd, extraData);
                    }
                });
            }
        }
    }
    public void share(HashMap<String, String> parameters) {
        SocialManager.getInstance().share(parameters);
    }

    public interface ResultListener {
        void onResult(boolean success, String content);
    }



    /**
     * Posts to mHandler, so the dialog opens on the looper that owns the handler. It uses the
     * bundle from the most recent pay or order result and does nothing before the first one.
     */
    public void showPayFailDialog(){
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayParams!=null){
                        PayOrderManager.getInstance().showPayFailDialog(context,mPayParams);
                    }
                }
            });
        }
    }

    public void sumbitRankData(String payload, int exp, int fcmlLv, int rankLevel, int timeRemain) {
    }


    public void closeBanner() {
    }

    /**
     * accName gets a fixed substitution when it is non-null, and foundName and foundAccName only
     * when they are non-empty. All values then go to AdError.reportSystem.
     */
    public void gameSystemReport(int behaviorId, String openId, int mins, int count, int promoteType, String accName, String foundName, String foundAccName) {
        if (accName!=null)
            accName = accName.replace(HexDecryptUtils.decrypt(new byte[]{},64), Base64DecryptUtils.decrypt(new byte[]{},99));
        if (!TextUtils.isEmpty(foundName))
            foundName = foundName.replace(Base64DecryptUtils.decrypt(new byte[]{},106), Base64DecryptUtils.decrypt(new byte[]{},255));
        if (!TextUtils.isEmpty(foundAccName))
            foundAccName = foundAccName.replace(HexDecryptUtils.decrypt(new byte[]{},141), Base64DecryptUtils.decrypt(new byte[]{},40));
        AdError.getInstance().reportSystem(  behaviorId, openId,mins, count, promoteType,  accName, foundName, foundAccName );
    }
    public void updateADCfg(){
        AdError.getInstance().refreshConfig();
    }



    public void openMiniProgram(String id, String page){

    }

    /**
     * As in the other gameSystemLogin, an enabled SplashConfig replaces the caller's payload with
     * the value MmkvStore holds under a fixed key, with an empty default. foundAccName gets one
     * substitution when it is non-null.
     */
    public void gameSystemLogin(int behaviorId, String accName, String extra1, String extra2, String extra3, int mins, int foundName, int levelUpScene, int accountType, String foundAccName, String payload, String param1, String param2) {
        if (foundAccName!=null)
            foundAccName = foundAccName.replace(HexDecryptUtils.decrypt(new byte[]{},66), Base64DecryptUtils.decrypt(new byte[]{},59));
        if (SplashConfig.getInstance().isEnabled()) {
            String openId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},103), "");
            AdError.getInstance().loginSystem(behaviorId, accName, extra1, extra2, extra3, mins, foundName, levelUpScene, accountType, foundAccName, openId, param1, param2);
        } else {
            AdError.getInstance().loginSystem(behaviorId, accName, extra1, extra2, extra3, mins, foundName, levelUpScene, accountType, foundAccName, payload, param1,param2);
        }
    }

    public void orderPay(int orderId, int id) {
        PayOrderManager.getInstance().orderPay(orderId, id);
    }

    public void orderPay(int orderId, String callbackData) {
        PayOrderManager.getInstance().orderPay(orderId, callbackData);

    }


    public void orderPay(int orderId, int id, String callbackData) {
        PayOrderManager.getInstance().orderPay(orderId, id, callbackData);

    }



    public void orderPay(int orderId, int id, int menuId, String callbackData) {
        PayOrderManager.getInstance().orderPay(orderId, id, menuId, callbackData);

    }

    /**
     * Runs on HandlerUtils' handler, and scenes that shouldCleanAdCache flags are closed first.
     * For one fixed scene, the first request is only counted: bannerCount goes from 0 to 1,
     * message 1 is sent and no ad is requested. Later calls request normally while the count stays
     * above 0. When closeAd resets the count, the next call is counted again.
     */
    public void openAd(String sceneName, int width, int height, int offsetX, int offsetY) {
        LogHelper.logInfo(HexDecryptUtils.decrypt(new byte[]{},217),HexDecryptUtils.decrypt(new byte[]{},146) + sceneName);
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ChannelHelper.shouldCleanAdCache(sceneName)) {
                    closeAd(sceneName);
                }
                // 该场景的第一次请求只计数并通知 handler
                if (sceneName.equals(Base64DecryptUtils.decrypt(new byte[]{},104))) {
                    if (bannerCount > 0) {
                        // 有数量； 不做任何处理
                    } else {
                        bannerCount = bannerCount + 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }

                // Width and height follow the offsets in requestAdInternal's argument order. The
                // result is posted as code 20, and message 0 restarts the 30-second tick.
                boolean isSuccess = AdSessionManager.getShared().requestAdInternal(sceneName, offsetX, offsetY, width, height);
                EventBus.getDefault().post(new Message2(20, isSuccess, sceneName));
                mHandler.sendEmptyMessage(0);
            }
        });


    }

    /**
     * Fetches the code's config asynchronously. On the UI thread, the token is shown as a toast,
     * and endpoint, region and token are posted as Message2 code 14.
     */
    public void useCDKey(String code) {
        ConfigLoader.fetchConfigAsync(code, new ConfigLoader.ConfigListener() {
            @Override
            public void onConfig(ConfigLoader.ConfigInfo info) {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(Base64DecryptUtils.decrypt(new byte[]{},170), HexDecryptUtils.decrypt(new byte[]{},62));
                        showToast(info.token);
                        EventBus.getDefault().post(new Message2(14, info.endpoint, info.region, info.token));
                    }
                });

            }
        });
    }



    /**
     * Parses callbackData into a map and, when one key is absent, stores a value from
     * getDefaultPayType. Price mode 1 is chosen when one field equals a fixed value, otherwise
     * mode 0. Any exception, including a parse failure, is logged and no order is placed.
     */
    public void orderPay(String callbackData) {
        try {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},231), Base64DecryptUtils.decrypt(new byte[]{},140) + callbackData);
            HashMap<String, String> map = PrefsHelper.parseStringMap(callbackData);
             if (!map.containsKey(HexDecryptUtils.decrypt(new byte[]{},98))) {
                map.put(Base64DecryptUtils.decrypt(new byte[]{},250),  getDefaultPayType() + "");
             }

            if (Objects.equals(map.get(Base64DecryptUtils.decrypt(new byte[]{},91)), Base64DecryptUtils.decrypt(new byte[]{},167))) {
                 LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},157),Base64DecryptUtils.decrypt(new byte[]{},157));
                PayOrderManager.getInstance().orderPay(1, map);
            } else {
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},27),Base64DecryptUtils.decrypt(new byte[]{},216));
                PayOrderManager.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},123), Base64DecryptUtils.decrypt(new byte[]{},112) + e.toString());
        }

    }

    /**
     * Uses the same parsing and default as orderPay(String), but the caller picks mode 1 or 0
     * directly through useFirstPrice.
     */
    public void orderPay(boolean useFirstPrice, String callbackData) {
        try {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},197), HexDecryptUtils.decrypt(new byte[]{},99) + callbackData);
            HashMap<String, String> map = PrefsHelper.parseStringMap(callbackData);
            if (!map.containsKey(HexDecryptUtils.decrypt(new byte[]{},187))) {
                map.put(Base64DecryptUtils.decrypt(new byte[]{},73),  getDefaultPayType() + "");
            }

            if (useFirstPrice) {
                PayOrderManager.getInstance().orderPay(1, map);
            } else {
                PayOrderManager.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},167), Base64DecryptUtils.decrypt(new byte[]{},59) + e.toString());
        }
    }




    /**
     * Changes the caller's map by adding the default pay type before passing it on. callbackData
     * must be non-null.
     */
    public void orderPay(int useFirstPrice, HashMap<String, String> callbackData) {
        if (!callbackData.containsKey(Base64DecryptUtils.decrypt(new byte[]{},12))) {
            callbackData.put(Base64DecryptUtils.decrypt(new byte[]{},93),  getDefaultPayType() + "");
        }

        PayOrderManager.getInstance().orderPay(useFirstPrice, callbackData);
    }

    /**
     * Same as the previous overload, with the mode fixed at 0.
     */
    public void orderPay(HashMap<String, String> callbackData) {
        if (!callbackData.containsKey(Base64DecryptUtils.decrypt(new byte[]{},245))) {
            callbackData.put(HexDecryptUtils.decrypt(new byte[]{},130),  getDefaultPayType() + "");
        }
        PayOrderManager.getInstance().orderPay(0, callbackData);
    }



    /**
     * Switches to the UI thread and calls the nine-argument overload with a fixed notify URL.
     */
    public void orderPay(int useFirstPrice, int menuId, String outTradeNo, String body, int totalFee, String subject, String attach, String sourceFrom) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().orderPay(useFirstPrice, menuId, outTradeNo, body, totalFee, subject, attach, sourceFrom, HexDecryptUtils.decrypt(new byte[]{},114));
            }
        });
    }

    /**
     * Returns without placing an order when no default fee info is loaded or no item has the id
     * useFirstPrice. Otherwise the item's version and the default pay type are passed along with
     * the order details.
     */
    public void orderPay(int useFirstPrice, int menuId, String outTradeNo, String body, int totalFee, String subject, String attach, String sourceFrom, String notifyUrl) {
        ConfigXmlParser feeInfo = PayOrderManager.getInstance().getDefaultFeeInfo();
        if (feeInfo == null) {
            return;
        }
        ConfigXmlParser.ConfigItem jDonePayInfo = feeInfo.findItemById(useFirstPrice);
        if (jDonePayInfo == null) {
            return;
        }
        int versionStatus = jDonePayInfo.getVersion();

        PayOrderManager.getInstance().orderPay(useFirstPrice, versionStatus, getDefaultPayType(), outTradeNo, body, totalFee, subject, attach, sourceFrom, notifyUrl);
    }

    public void notifyNotification(int id, String content, long time, int flag, HashMap<String, String> params) {
    }


    public void TJCustomEvent(String type, String hashMapJSON) {
        AnalyticsDispatcher.getInstance().event(context, type, hashMapJSON);
    }
    public void TJCustomEvent(String eventID, HashMap<String, String> hashMap) {
        AnalyticsDispatcher.getInstance().event(context, eventID, hashMap);
    }
    public void wordFilterUpdate() {
        AdError.getInstance().updateWordFilter();
    }



    /**
     * Always returns 0, whatever totalFee is.
     */
    public int getButtonType(int totalFee) {
        return 0;
    }

    public void updateOrderState(String payScript) {
        if (ModuleRegistry.orderCallback != null) {
            ModuleRegistry.orderCallback.updateState(payScript);
        }
    }

    /**
     * Routed to the exit handler's applyState, not to the orderCallback that updateOrderState
     * uses.
     */
    public void updateOrderStateV3(String payScript) {
        if (ModuleRegistry.exitHandler != null) {
            ModuleRegistry.exitHandler.applyState(payScript);
        }
    }

    /**
     * The no-argument overload asks AdError for the login notice and stores no listener, unlike
     * the overload that takes a NoticeConfigListener.
     */
    public void getLoginNoticeConfig() {
        AdError.getInstance().fetchLoginNotice();
    }

    public String wordFilter(String what) {
        return AdError.getInstance().filterWords(what);
    }

    public void startLevel(String levelName) {
        AnalyticsDispatcher.getInstance().startLevel(levelName);
    }

    public void bonus(String item, int count, double price,int source) {
        AnalyticsDispatcher.getInstance().bonus(item, count, price,source);
    }

    public void use(String item, int count, double price) {
        AnalyticsDispatcher.getInstance().use(item, count, price);
    }

    /**
     * Always returns -1, whatever the income type is.
     */
    public int getGiftCtrlFlagUse(int incomeType) {
        return -1;
    }

    public void xyxAdClickExposure(boolean fromPref, String params) {
        ServiceManager.getInstance().dispatchState(fromPref,params);
    }



    public void openFeedback(String accName, String chId) {
        AdError.getInstance().showFeedback(accName, chId);
    }

    /**
     * Needs the context from initContext. A Toast must be shown from a thread with a looper, which
     * is why useCDKey calls this on the UI thread.
     */
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Passes an empty channel id. The no-argument openFeedback goes through ActivityHolder
     * instead.
     */
    public void openFeedback(String accName) {
        AdError.getInstance().showFeedback(accName, "");
    }
}
