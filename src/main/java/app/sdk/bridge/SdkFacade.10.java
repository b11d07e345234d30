package app.sdk.bridge;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gamebridge.GameBridge;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.logbridge.NativeLogBridge;
import com.nativeevents.NativeEventBridge;
import com.garsavel.social.SocialManager;
import com.sdkresult.SdkResultBridge;
import com.belviren.NativeBridge;

import ad.manager.core.AdCacheManager;
import ad.manager.core.AdSessionManager;
import app.ad.overlay.OverlayAd;
import app.sdk.core.common.module.ModuleRegistry;
import app.sdk.core.common.module.api.ChannelInfo;
import app.sdk.core.common.module.api.DeviceInfo;
import app.sdk.core.common.module.api.ExitHandler;
import app.sdk.core.common.module.api.GameModule;
import app.sdk.core.common.module.api.NewIntegralCallback;
import app.download.listener.Call;
import app.download.listener.Event;
import app.download.listener.Handle;
import app.sdk.core.common.module.callback.IntegralHandle;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;
import app.stats.ActivityHolder;
import app.remote.config.ConfigLoader;
import app.feedback.VersionUpdater;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkFacade implements LifecycleObserver, AdMarker {
    public Context context;
    public boolean keyEnabled = false;
    public String nodeInfo;
    public String sceneName;
    private ExitCallback exitCallBack = null;
    // Ads already loaded, keyed by ad id
    private Map<String, Object> natMap = new HashMap<>();
    private HashMap<String, String> mDeeplinkParams;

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
    public void setCommonParameter(String parameters) {
        LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 51) + parameters);
        if (parameters != null && !parameters.isEmpty()) {
            AnalyticsDispatcher.getInstance().trackCommonParameter(PrefsHelper.parseStringMap(parameters));
        }
    }
    public void setTjParameter(String parameters) {
        LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 182) + parameters);
        AnalyticsDispatcher.getInstance().trackCustomParameter(parameters);
    }
    // Merges the given parameters over the stored ones, stores the result and tracks it
    public void setTrackArtifact(String parameters) {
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

    public void setNodeInfo(String nodeInfo) {
        BridgeMessage data = new BridgeMessage(19, nodeInfo);
        EventBus.getDefault().post(data);
        this.nodeInfo = nodeInfo;
    }

    public void setSceneName(String sceneName) {
        BridgeMessage data = new BridgeMessage(10, sceneName);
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
    public interface ExitCallback{
        void onExit();
    }
    public void shockPhone() {
        ((Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 167))).vibrate(100L);
    }
    public void shockPhoneTime(long delayMillis) {
        ((Vibrator) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 52))).vibrate(delayMillis);
    }

    // Registers the native callbacks and forwards their results on the EventBus
    public void setJniCallBack() {
        ServiceManager.getInstance().setListener(new ServiceManager.SecondsListener() {});
        ListenerHolder.getInstance().setListener(new ListenerHolder.PermitListener() {

            @Override
            public void onStateChanged(boolean permission) {
                EventBus.getDefault().post(new BridgeMessage(27, permission));
            }
        });
        ActivityHolder.getInstance().setPayCallback(new GameBridge.PayCallback() {

            @Override
            public void onPay(String callback, int resultCode) {
                EventBus.getDefault().post(new BridgeMessage(4, callback, resultCode));
            }
        });
        ActivityHolder.getInstance().setEventCallback(new NativeEventBridge.EventListener() {

            @Override
            public void onEvent(String message, int eventCode, int eventData) {
                EventBus.getDefault().post(new BridgeMessage(5, eventData, eventCode, message));
            }
        });
        ActivityHolder.getInstance().setResultCallback(new NativeBridge.ResultCallback() {

            @Override
            public void onResult(int resultCode, String data, String extra) {
                EventBus.getDefault().post(new BridgeMessage(7, resultCode, data, extra));
            }
        });
        ActivityHolder.getInstance().setSdkCallback(new SdkResultBridge.ResultCallback() {

            @Override
            public void onResult(int code, String data, String extra) {
                EventBus.getDefault().post(new BridgeMessage(8, code, data, extra));
            }
        });
        ActivityHolder.getInstance().setExtraCallback(new GameBridge.ExtraCallback() {

            @Override
            public void onExtra(int code, String data, String extra) {
                EventBus.getDefault().post(new BridgeMessage(12, code, data, extra));
            }
        });
        ActivityHolder.getInstance().setLogCallback(new NativeLogBridge.LogListener() {

            @Override
            public void onLog(int logLevel, String tag, String message) {
                EventBus.getDefault().post(new BridgeMessage(15, logLevel, tag, message));
            }
        });
        ActivityHolder.getInstance().setResponseCallback(new GameBridge.ResponseCallback() {

            @Override
            public void onResponse(String response) {
                EventBus.getDefault().post(new BridgeMessage(17, response));
            }
        });
        ActivityHolder.getInstance().setNoticeCallback(new GameBridge.NoticeCallback() {

            @Override
            public void onNotice(String title, int noticeCode, String content) {
                SdkFacade.getInstance().CallNoticeConfigListener(title, noticeCode, content);
                EventBus.getDefault().post(new BridgeMessage(23, title, noticeCode, content));
            }
        });
        ConfigLoader.setListener(new ConfigLoader.Callback() {
            @Override
            public void onResult(String key, String result, String error) {
                EventBus.getDefault().post(new BridgeMessage(14, result, key, error));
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
        mHandler.sendEmptyMessage(0);
        if (natMap != null && !natMap.isEmpty() && natMap.get(adId) != null) {
            HandlerUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    AdSessionManager.getShared().showAd((OverlayAd) natMap.get(adId), extraData);
                }
            });
        } else {
            final OverlayAd overlayAd = AdCacheManager.getManager().getAdInstance(adId);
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
}
