package app.sdk.bridge;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.channel.ChannelHelper;
import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import app.asset.loader.MmkvStore;
import app.asset.loader.PrefsHelper;
import app.sdk.core.common.module.ModuleRegistry;
import app.config2.SplashConfig;
import app.sdk.core.service.system.AdError;
import app.remote.config.ConfigLoader;
import app.dialog.view.ConfigBundle;
import app.dialog.view.ConfigXmlParser;
import app.dialog.view.PayOrderManager;
import ad.manager.core.AdSessionManager;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SdkFacade implements LifecycleObserver, AdScreenshotPreventer {

    public Context context;
    public int bannerCount = 0;


    private ConfigBundle mPayParams;

    public interface ResultListener {
        void onResult(boolean success, String content);
    }
    public interface NoticeConfigListener {
        void onSuccess(boolean hasNotice, String content);
        void onFailure(boolean hasNotice, String content);
    }
    public interface ExitCallback {
        void onExit();
    }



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

    public void gameSystemReport(int behaviorId, String openId, int mins, int count, int promoteType, String accName, String foundName, String foundAccName) {
        if (accName!=null)
            accName = accName.replace(HexDecryptUtils.decrypt(new byte[]{},64), Base64DecryptUtils.decrypt(new byte[]{},99));
        if (foundName!="")
            foundName = foundName.replace(Base64DecryptUtils.decrypt(new byte[]{},106), Base64DecryptUtils.decrypt(new byte[]{},255));
        if (foundAccName!="")
            foundAccName = foundAccName.replace(HexDecryptUtils.decrypt(new byte[]{},141), Base64DecryptUtils.decrypt(new byte[]{},40));
        AdError.getInstance().reportSystem(  behaviorId, openId,mins, count, promoteType,  accName, foundName, foundAccName );
    }
    public void updateADCfg(){
        AdError.getInstance().refreshConfig();
    }



    public void openMiniProgram(String id, String page){

    }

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

                boolean isSuccess = AdSessionManager.getShared().requestAdWithSize(sceneName, width, offsetX, offsetY);
                EventBus.getDefault().post(new Message2(20, isSuccess, sceneName));
                mHandler.sendEmptyMessage(0);
            }
        });


    }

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




    public void orderPay(int useFirstPrice, HashMap<String, String> callbackData) {
        if (!callbackData.containsKey(Base64DecryptUtils.decrypt(new byte[]{},12))) {
            callbackData.put(Base64DecryptUtils.decrypt(new byte[]{},93),  getDefaultPayType() + "");
        }

        PayOrderManager.getInstance().orderPay(useFirstPrice, callbackData);
    }

    public void orderPay(HashMap<String, String> callbackData) {
        if (!callbackData.containsKey(Base64DecryptUtils.decrypt(new byte[]{},245))) {
            callbackData.put(HexDecryptUtils.decrypt(new byte[]{},130),  getDefaultPayType() + "");
        }
        PayOrderManager.getInstance().orderPay(0, callbackData);
    }



    public void orderPay(int useFirstPrice, int menuId, String outTradeNo, String body, int totalFee, String subject, String attach, String sourceFrom) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().orderPay(useFirstPrice, menuId, outTradeNo, body, totalFee, subject, attach, sourceFrom, HexDecryptUtils.decrypt(new byte[]{},114));
            }
        });
    }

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



    public int getButtonType(int totalFee) {
        return 0;
    }

    public void updateOrderState(String payScript) {
        if (ModuleRegistry.orderCallback != null) {
            ModuleRegistry.orderCallback.updateState(payScript);
        }
    }

    public void updateOrderStateV3(String payScript) {
        if (ModuleRegistry.exitHandler != null) {
            ModuleRegistry.exitHandler.applyState(payScript);
        }
    }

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

    public int getGiftCtrlFlagUse(int incomeType) {
        return -1;
    }

    public void xyxAdClickExposure(boolean fromPref, String params) {
        ServiceManager.getInstance().dispatchState(fromPref,params);
    }



    public void openFeedback(String accName, String chId) {
        AdError.getInstance().showFeedback(accName, chId);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    public void openFeedback(String accName) {
        AdError.getInstance().showFeedback(accName, "");
    }


}
