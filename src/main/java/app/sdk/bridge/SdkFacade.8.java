package app.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.pvpbridge.NativeLogBridge;
import com.nativeevents.NativeEventBridge;
import com.sdkconfig.SdkConfig;
import com.channel.ChannelHelper;
import app.sdk.ad.core.AdManager;
import ad.manager.core.AdSessionManager;
import app.ad.overlay.OverlayAd;
import app.asset.loader.HandlerUtils;
import app.sdk.base.core.util.Logger;
import app.asset.loader.PermissionUtils;
import app.dialog.view.GameSdkManager;
import app.dialog.view.PayOrderManager;
import app.dialog.view.RequestCoordinator;
import app.stats.ActivityHolder;
import app.sdk.base.core.module.ModuleRegistry;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SdkFacade implements LifecycleObserver, AdError {

    public Context context;

    public void openYsAd(String adName, final int width, final int height, final int direction) {
        Log.i(HexDecryptUtils.decrypt( new byte[]{},35), Base64DecryptUtils.decrypt( new byte[]{},188) + adName);
        final String finalAdName = adName;
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean mIsAdShowable = AdSessionManager.getShared().requestAdWithSize(finalAdName, width, height, direction);
                EventBus.getDefault().post(new AdCacheStore(20, mIsAdShowable, finalAdName));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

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
            EventBus.getDefault().post(new AdCacheStore(20, mIsAdShowable, adKey));
            mHandler.sendEmptyMessage(0);
        }else {
            String channel = ChannelHelper.resolveChannel(adKey);
            if(Base64DecryptUtils.decrypt( new byte[]{},233).equals(channel) ||
                    HexDecryptUtils.decrypt( new byte[]{},142).equals(channel) ||
                    adKey.equals(HexDecryptUtils.decrypt( new byte[]{},35))) {
                boolean mIsAdShowable = AdSessionManager.getShared().requestAdInternal(adKey, x, y, width, height);
                EventBus.getDefault().post(new AdCacheStore(20, mIsAdShowable, adKey));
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
        AnalyticsDispatcher.getInstance().profileSignIn(userName, platformName);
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
        Logger.logMessage(Base64DecryptUtils.decrypt( new byte[]{},204), Base64DecryptUtils.decrypt( new byte[]{},204));
        if(orderId != null && orderId.length() > 0) {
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
                (String) orderTempInfo.get(Base64DecryptUtils.decrypt( new byte[]{},86)));
        if(orderTempInfo != null && !orderTempInfo.isEmpty()) {
            Logger.logMessage(HexDecryptUtils.decrypt( new byte[]{},29), HexDecryptUtils.decrypt( new byte[]{},144));
            orderTempInfo.put(HexDecryptUtils.decrypt( new byte[]{},78), String.valueOf(System.currentTimeMillis()));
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

    public void reportUserData(String str) {
        if(str != "") {
            str = str.replace(HexDecryptUtils.decrypt( new byte[]{},31), Base64DecryptUtils.decrypt( new byte[]{},238));
        }
        ActivityHolder.getInstance().uploadUserData(str);
    }

}
