package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;
import com.exposure.ExposureReporter;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.nativeevents.NativeEventBridge;
import com.sdkconfig.SdkConfig;
import com.reyun.tracking.utils.az;

import ad.manager.core.AdItem;
import app.sdk.ad.core.AdManager;
import ad.manager.core.AdSessionManager;
import app.ad.overlay.OverlayAd;
import app.asset.loader.LogHelper;
import app.sdk.core.base.util.MainThread;
import app.asset.loader.MmkvStore;
import app.asset.loader.PrefsHelper;
import app.stats.ActivityHolder;
import app.config2.SplashConfig;
import app.dialog.view.PayOrderManager;
import app.feedback.AccountApi;
import app.feedback.VersionUpdater;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkFacade implements LifecycleObserver, AdError {
    public int bannerCount = 0;
    private boolean isOpenBanner;
    private ExitCallback exitCallBack = null;

    public interface ExitCallback {
        void onExit();

    }

    private Map<String, Object> natMap = new HashMap<>();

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
        if (extraParams != null && extraParams.length() > 0) {
            try {
                eventMap.putAll(PrefsHelper.parseMap(extraParams));
            } catch (Exception e) {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 15) + e.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 2), eventMap);
    }

    public void closeMSGAD(String style) {
        if (this.natMap == null || this.natMap.isEmpty()) {
            return;
        }
        OverlayAd nativeView = (OverlayAd) this.natMap.get(style);
        if (nativeView != null) {
            final AdItem adItem = nativeView.getAdConfig();
            MainThread.runOnMain(new Runnable() {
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

    public void certification(String name, String id) {
        try {
            AccountApi accountApi = AccountApi.getInstance();
            if (accountApi != null) {
                accountApi.certify(name, id, new AccountApi.CertCallback() {
                    @Override
                    public void onResult(String result, int status) {
                        EventBus.getDefault().post(new BridgeMessage(24, result));
                    }
                });
            } else {
                LogHelper.logMessage(Base64DecryptUtils.decrypt(new byte[]{},158), HexDecryptUtils.decrypt(new byte[]{},40));
            }
        } catch (Throwable e) {
            LogHelper.logMessage(HexDecryptUtils.decrypt(new byte[]{},84), HexDecryptUtils.decrypt(new byte[]{},59));
        }

    }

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
                                (int) sex, (int) age, (int) src, (int) live, attAc,
                    MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},111), ""), monName, ext);
        } else {
            ActivityHolder.getInstance().login(id, uid, name, platId, oaid,
                                (int) sex, (int) age, (int) src, (int) live, attAc,
                                monId, monName, ext);
        }
    }

    public void gameSystemReport(int type, String uid,  final int level, final int gold, final int vip, HashMap<String,String > attachObj, String oaid, String cid) {
        String attAc = "";
        if(attachObj != null ){
            attAc = new JSONObject(attachObj).toString().replace(Base64DecryptUtils.decrypt(new byte[]{},203),Base64DecryptUtils.decrypt(new byte[]{},70));
        }
        String gId = "";
        String unionOaid = "";
        if(oaid != gId){
            gId = oaid.replace(Base64DecryptUtils.decrypt(new byte[]{},252), HexDecryptUtils.decrypt(new byte[]{},245));
        }else {
            gId = oaid;
        }
        if(cid != ""){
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

    public String consumePayOrder(String billNo) {
        return PayOrderManager.getInstance().consumeOrderLocked(billNo);
    }

    public void checkOrderId(String style) {
        PayOrderManager.getInstance().checkOrderId(style);
    }

    public void closeAccount() {
        ActivityHolder.getInstance().logout();
    }

    public void applicationExit() {
        Activity dialogActivity = AdManager.getSharedInstance().getCurrentActivity();
        if (dialogActivity != null) {
            ActivityManager systemService = (ActivityManager) dialogActivity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},33));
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

    public Object doMethod(String methodName, List<Map> params) {
        Method method;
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



}
