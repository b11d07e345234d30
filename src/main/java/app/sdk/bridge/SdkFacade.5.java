package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;
import com.invite.InviteBridge;
import com.garsavel.social.SocialManager;
import com.reyun.tracking.utils.az;
import com.eltevel.NativeKeys;
import com.updater.UpdateBridge;
import com.vendor.parser.AdDefaultInfoParser;
import ad.manager.core.AdSessionManager;
import app.config2.SplashConfig;
import app.stats.ActivityHolder;
import app.stats.ReportConfig;
import app.stats.SdkLauncher;
import app.sdk.core.common.module.ModuleRegistry;
import app.sdk.core.common.module.api.AppLifecycle;
import app.sdk.core.common.module.api.ChannelInfo;
import app.sdk.core.common.module.api.SurveyManager;
import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.asset.loader.PermissionUtils;
import app.asset.loader.PrefsHelper;
import app.feedback.IdCardValidator;
import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;
import app.dialog.view.ConfigBundle;
import app.dialog.view.ConfigXmlParser;
import app.dialog.view.GameSdkManager;
import app.dialog.view.PayOrderManager;

import java.io.BufferedInputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Facade that bridges the game engine with SDK functionality.
 */
public class SdkFacade implements LifecycleObserver, AdError {

    public Context context;
    public boolean isInit;
    public boolean isRedPacketModuleExist = false;
    private ConfigBundle mPayParams;

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public String getSignature() {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 78));
        try {
            String key = NativeKeys.getSignature();
            LogHelper.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 6) + key);
            return key;
        } catch (Exception e) {
            LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 210) + e.toString());
            return "";
        }
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            int read;
            // stops after the first read that does not fill the buffer
            do {
                read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    builder.append(new String(buffer, 0, read));
                }
            } while (read >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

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
        SocialManager.getInstance().updateUserInfo(i, new ParamsCallback() {
            @Override
            public void onParams(RequestParams params) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    if (params != null) {
                        params.setValues(new HashMap<>());
                        throw null;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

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

    public boolean identityCardVerification(String idCard) {
        String result = IdCardValidator.validateIdCard(idCard);
        String expected = HexDecryptUtils.decrypt(new byte[]{}, 16);
        if (!result.equals(expected)) {
            return false;
        }
        return true;
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        boolean debuggable = true;
        try {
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

    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int i) {
        ActivityHolder.getInstance().initGameConfig(i);
    }

    public void initPay() {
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
                mPayParams = configBundle;
                int code = configBundle.getCode();
                if (code != 0) {
                    if (code != 1) {
                        if (code == 2) {
                            reportPayResult(summary, configBundle.getOffset(), 3, 0);
                            EventBus.getDefault().post(new AdCacheStore(11, Base64DecryptUtils.decrypt(new byte[]{}, 231), index, tag, summary));
                            return;
                        }
                        return;
                    }
                    reportPayResult(summary, configBundle.getOffset(), 2, 0);
                    EventBus.getDefault().post(new AdCacheStore(11, Base64DecryptUtils.decrypt(new byte[]{}, 8), index, tag, summary));
                    return;
                }
                reportPayResult(summary, configBundle.getOffset(), 1, 0);
                EventBus.getDefault().post(new AdCacheStore(11, HexDecryptUtils.decrypt(new byte[]{}, 51), index, tag, summary));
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
                            EventBus.getDefault().post(new AdCacheStore(11, HexDecryptUtils.decrypt(new byte[]{}, 48), index, tag, summary));
                            return;
                        }
                        return;
                    }
                    reportPayResult(summary, configBundle.getOffset(), 2, 1);
                    EventBus.getDefault().post(new AdCacheStore(11, HexDecryptUtils.decrypt(new byte[]{}, 5), index, tag, summary));
                    return;
                }
                reportPayResult(summary, configBundle.getOffset(), 1, 1);
                String string = PrefsHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 109), "");
                LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 20) + string + HexDecryptUtils.decrypt(new byte[]{}, 69) + summary);
                if (string.contains(summary)) {
                    LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 205));
                    TJChargeResult(summary);
                    return;
                }
                EventBus.getDefault().post(new AdCacheStore(11, Base64DecryptUtils.decrypt(new byte[]{}, 128), index, tag, summary));
            }
        });
        PayOrderManager.getInstance().setUnshippedCallback(new PayOrderManager.UnshippedCallback() {
            @Override
            public void onUnshipped(int i, String orders) {
                EventBus.getDefault().post(new AdCacheStore(26, i + "", orders));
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
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
            return true;
        }
        return AdSessionManager.getShared().isAdAllowed(adType);
    }

    public boolean isAdTypeExist(String adType) {
        return ChannelHelper.isAdTypeExist(adType);
    }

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

}
