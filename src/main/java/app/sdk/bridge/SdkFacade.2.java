package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.reyun.tracking.utils.az;

import app.asset.loader.AdLog;
import app.asset.loader.Logger;
import app.callback.Listener;
import app.dialog.view.PayOrderManager;
import app.dialog.view.RequestCoordinator;
import app.model.Config;
import app.model.Result;
import app.stats.ActivityHolder;
import java.util.HashMap;

// Bridges the game's reporting calls to the analytics SDK.
public class SdkFacade implements LifecycleObserver, AdError {
    /**
     * 上下文
     */
    public Context context;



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
        // reported item ids are stored concatenated; each item is reported only once
        String itemIds = app.asset.loader.AdLog.getString(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 187), "");
        if(itemIds.contains(itemId)) {
            Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 5) + itemId);
            return;
        }
        itemIds = itemIds + itemId;
        app.asset.loader.AdLog.putString3(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 60), itemIds);
        Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 152) + itemIds);

        HashMap<String, String> hashMap = PayOrderManager.getInstance().getPayGiftParam(itemId, true);
        if(hashMap == null || hashMap.isEmpty()) {
            Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 170) + itemId);
            HashMap<String, String> hashParam = new HashMap<>();
            hashParam.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), itemId);
            AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 240), hashParam);
            return;
        }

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

}
