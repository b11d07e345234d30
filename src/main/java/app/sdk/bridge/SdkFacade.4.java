package app.sdk.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.nativeevents.NativeEventBridge;
import com.sdkconfig.SdkConfig;
import com.adposition.ChannelHelper;
import com.reyun.tracking.utils.az;
import com.invite.InviteManager;

import ad.manager.core.AdCacheManager;
import ad.manager.core.AdItem;
import app.sdk.ad.core.AdManager;
import app.ad.overlay.OverlayAd;
import app.asset.loader.AssetReader;
import app.sdk.base.common.display.DensityUtils;
import app.asset.loader.IpCityLoader;
import app.asset.loader.PrefsHelper;
import app.sdk.base.common.module.ModuleRegistry;
import app.download.listener.message.MessageListener;
import app.stats.ActivityHolder;
import app.config2.SplashConfig;
import app.remote.config.ConfigLoader;
import app.dialog.view.ConfigXmlParser;
import app.dialog.view.PayOrderManager;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkFacade implements LifecycleObserver, AdError {

    public boolean keyEnabled = false;
    public boolean isRedPacketModuleExist = false;
    public Context context;
    private NoticeConfigListener noticeConfigListener = null;
    private Map<String, Object> natMap = new HashMap<>();
    public String sceneName;
    public String nodeInfo;


    public interface NoticeConfigListener {
        void onSuccess(boolean isSuccess, String configStr);

        void onFailure(boolean isSuccess, String configStr);
    }

    public String getPkgName() {
        return az.dyvLsYDZksS();
    }

    public String getChannel() {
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
        return !(SplashConfig.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{},157)).equals(HexDecryptUtils.decrypt(new byte[]{},242)));
    }

    public int getHideAdFlag() {
        return PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{},198), Base64DecryptUtils.decrypt(new byte[]{},220), 0);
    }


    public String getAssetsFileData(String url) {
        return AssetReader.readAsset(url, ActivityHolder.getInstance().getActivity());
    }


    /**
     * 根据位置获取默认计费信息中的条目数据
     */
    public String getDefaultFeeItem(int pos) {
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
        ModuleRegistry.accountModule.requestAccountLevel(new MessageListener() {
            @Override
            public void onMessage(String msg) {
                EventBus.getDefault().post(new AdCacheStore(28, msg));
            }
        });
    }

    /**
     * 根据广告位的尺寸类型返回 banner 高度
     */
    public int getBannerHeight(String slot) {
        int height = 0;
        String name = ChannelHelper.getPositionName(slot, 0, 0, 0, 0, 0);
        if (name == null || name.length() <= 0) {
            name = ChannelHelper.getPositionName(slot, 0, 0, 0, 0, 1);
        }
        if (name != null && name.length() > 0) {
            //获取广告自身位置参数
            AdItem adItems = AdManager.getInstance().findAdItem(name);
            if (adItems != null) {
                int routines = adItems.getBannerSize();
                switch (routines) {
                    case 1:
                        height = DensityUtils.dip2px(ActivityHolder.getInstance().getActivity(), 100F);
                        break;
                    case 2:
                        height = DensityUtils.dip2px(ActivityHolder.getInstance().getActivity(), 120F);
                        break;
                    case 3:
                        height = DensityUtils.dip2px(ActivityHolder.getInstance().getActivity(), 150F);
                        break;
                    case 4:
                        height = DensityUtils.dip2px(ActivityHolder.getInstance().getActivity(), 80F);
                        break;
                    default:
                        height = DensityUtils.dip2px(ActivityHolder.getInstance().getActivity(), 50F);
                        break;
                }
            }
        }
        return height;
    }


    public String getNativeData(String slot) {
        Map<String, Object> result = new HashMap<>();
        OverlayAd nt = AdCacheManager.getManager().getAdInstance(slot);
        if (nt != null) {
            AdItem adItems = nt.getAdItem();
            result.put(HexDecryptUtils.decrypt(new byte[]{},161), adItems.getAdType());
            result.put(Base64DecryptUtils.decrypt(new byte[]{},234), nt.getTitle());
            result.put(HexDecryptUtils.decrypt(new byte[]{},53), nt.getDesc());
            result.put(Base64DecryptUtils.decrypt(new byte[]{},184), nt.getIconUrl());
            JSONObject object = new JSONObject(result);
            natMap.put(slot, nt);
            return object.toString();
        }
        return "";
    }

    public void getSceneName() {
        EventBus.getDefault().post(new AdCacheStore(9));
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
        AdCacheStore event = new AdCacheStore(18);
        EventBus.getDefault().post(event);
    }

    public boolean getAuditSwitch() {
        String auditSwitch = SdkConfig.getNativeConfig(Base64DecryptUtils.decrypt(new byte[]{},250));
        if (!TextUtils.isEmpty(auditSwitch)) {
            return auditSwitch.equals(Base64DecryptUtils.decrypt(new byte[]{},178));
        }
        return false;
    }


    private HashMap<String, String> mDeeplinkParams;

    public HashMap<String, String> getDeeplinkParams() {

        return mDeeplinkParams;
    }
}
