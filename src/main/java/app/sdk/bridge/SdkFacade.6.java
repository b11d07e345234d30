package app.sdk.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.nativeconfig.NativeConfig;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.garsavel.social.SocialManager;
import com.reyun.tracking.utils.az;
import com.belviren.NativeBridge;
import com.welvivia.GuardedReporter;
import ad.manager.core.AdItem;
import app.sdk.ad.overlay.AdHolder;
import app.asset.loader.LogHelper;
import app.asset.loader.HandlerUtils;
import app.sdk.core.base.module.ModuleRegistry;
import app.sdk.core.base.module.impl.GameModule;
import app.sdk.core.base.module.impl.ExitHandler;
import app.sdk.core.base.module.impl.NewIntegralCallback;
import app.sdk.core.base.module.impl.PayModule;
import app.sdk.core.base.module.impl.DeviceInfo;
import app.sdk.core.base.module.impl.ChannelInfo;
import sdk.report.facade.TrackingFacade;
import app.dialog.view.ConfigXmlParser;
import app.dialog.view.PayOrderManager;
import app.dialog.view.RequestCoordinator;
import app.lifecycle.ParamsCallback;
import app.lifecycle.RequestParams;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SdkFacade implements LifecycleObserver, AdMarker {
    public boolean isKey;
    public int keyTime = 6;
    private Map<String, Object> natMap = new HashMap<>();
    public boolean isInit;
    public boolean isRedPacketModuleExist = false;
    public Context context;

    public interface ResultCallback {
        void onResult(boolean success, String data);
    }

    /**
     * 判断模块是否存在
     * @param moduleName
     */
    public boolean isExistModule(String moduleName) {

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
        if (natMap == null || natMap.isEmpty()) return false;

        for (Object value : natMap.values()) {
            AdHolder adHolder = (AdHolder) value;
            if (adHolder == null) continue;
            if (adItem.getAdId() == adHolder.getAdItem().getAdId()) return true;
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
        GuardedReporter.report(type, s);
    }

    /**
     * 登录
     * @param type
     */
    public void login(int type, ResultCallback resultCallback) {
        SocialManager.getInstance().login(type, new ParamsCallback() {
            @Override
            public void onParams(RequestParams requestParams) {
                if (resultCallback != null) {
                    if (requestParams != null) {
                        requestParams.getRetryCount();
                        throw null;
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
        SocialManager.getInstance().login(type, new ParamsCallback() {
            @Override
            public void onParams(RequestParams requestParams) {
                if (requestParams != null) {
                    requestParams.getRetryCount();
                    throw null;
                }
                if (response != null)
                    response.onResult(false, "");
            }
        });
    }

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

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        if (keyTime > 0 && mHandler != null) {
            mHandler.removeMessages(3);
        }

        if (mHandler != null) mHandler.removeMessages(0);
    }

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
}
