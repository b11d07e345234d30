package app.dialog.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.ads.AbstractAdAdapter;

import org.json.JSONArray;

import java.util.HashMap;

import app.asset.loader.PrefsHelper;
import app.config2.SplashConfig;
import app.sdk.core.common.task.TaskExecutor;
import app.stats.ActivityHolder;

/**
 * The game's orders: each order is handed to the pay plugin of its pay type (GameSdkManager), and
 * the plugin's result comes back to the listener the facade set. Paid orders wait in the unshipped
 * list until the game consumes them.
 */
public class PayOrderManager {

    public static final String KEY_PAY_TYPE = "pay_type";
    public static final String KEY_MARKET_TYPE = "market_type";
    public static final String KEY_MORE_GAME_URL = "more_game_url";
    private static final String PREFS = "pay_orders";
    private static final String UNSHIPPED = "unshipped";
    private static final PayOrderManager INSTANCE = new PayOrderManager();

    public interface UnshippedCallback {
        void onUnshipped(int count, String orders);
    }

    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    private GameSdkManager.OrderListener payResultCallback;
    private UnshippedCallback unshippedCallback;
    private final HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    private int orderCount;

    public static PayOrderManager getInstance() {
        return INSTANCE;
    }

    // --- placing orders ---

    public void orderPay(int feeId) {
        orderPay(feeId, 1, "");
    }

    public void orderPay(int feeId, int count) {
        orderPay(feeId, count, "");
    }

    public void orderPay(int feeId, String callbackData) {
        orderPay(feeId, 1, callbackData);
    }

    public void orderPay(int feeId, int count, String callbackData) {
        orderPay(feeId, count, 0, callbackData);
    }

    /** An order of a fee point; the third number (a price or menu id) is kept with the order. */
    public void orderPay(int feeId, int count, int value, String callbackData) {
        ConfigBundle bundle = new ConfigBundle();
        bundle.setIndex(feeId);
        bundle.setCount(count);
        bundle.setFlags(value);
        bundle.setTag(callbackData == null ? "" : callbackData);
        pay(bundle, getDefaultPayType());
    }

    /** An order given as the bundle's map (ConfigBundle.buildMap); the first price when useFirstPrice is 1. */
    public void orderPay(int useFirstPrice, HashMap<String, String> order) {
        ConfigBundle bundle = new ConfigBundle(order);
        bundle.setFlags(useFirstPrice);
        pay(bundle, getDefaultPayType());
    }

    public void orderPay(int feeId, int version, int payType, String outTradeNo, String body, int totalFee,
                         String subject, String attach, String sourceFrom, String notifyUrl) {
        ConfigBundle bundle = new ConfigBundle();
        bundle.setIndex(feeId);
        bundle.setFlags(version);
        bundle.setSummary(outTradeNo);
        bundle.setTitle(subject);
        bundle.setDetail(body);
        bundle.setCount(totalFee);
        bundle.setTag(attach);
        bundle.setLabel(sourceFrom);
        bundle.setHint(notifyUrl);
        pay(bundle, payType);
    }

    private void pay(ConfigBundle bundle, int payType) {
        if (TextUtils.isEmpty(bundle.getSummary())) {
            bundle.setSummary(System.currentTimeMillis() + "" + (orderCount++));
        }
        HashMap<String, String> order = ConfigBundle.buildMap(bundle);
        orderTempInfo = new HashMap<>(order);
        payMaps.put(bundle.getSummary(), order);
        AbstractAdAdapter plugin = GameSdkManager.getSdkManager().getPluginById(payType);
        Activity activity = ActivityHolder.getInstance().getCurrent();
        if (plugin == null || activity == null) {
            bundle.setCode(1);
            onPayResult(bundle);
            return;
        }
        bundle.copyFrom(plugin);
        plugin.loadAd(activity, bundle);
    }

    /** A plugin's result: paid orders go to the unshipped list; the facade's listener is told. */
    public void onPayResult(ConfigBundle bundle) {
        if (bundle.getCode() == 0) {
            addUnshipped(bundle.getSummary());
        }
        if (payResultCallback != null) {
            payResultCallback.onPayResult(bundle);
        }
    }

    public void setPayResultCallback(GameSdkManager.OrderListener listener) {
        payResultCallback = listener;
    }

    // --- order data ---

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void clearOrderTempInfo() {
        orderTempInfo = new HashMap<>();
    }

    public void putPayMap(String orderId, HashMap<String, String> params) {
        payMaps.put(orderId, params);
    }

    /** The parameters kept for an order; the order's entry is dropped when remove is set. */
    public HashMap<String, String> getPayGiftParam(String orderId, boolean remove) {
        return remove ? payMaps.remove(orderId) : payMaps.get(orderId);
    }

    // --- unshipped orders (paid, not yet delivered in the game) ---

    private void addUnshipped(String orderId) {
        RequestCoordinator.getInstance().appendToPrefs(UNSHIPPED, orderId);
    }

    /** The game delivers an order: it leaves the unshipped list. Gives the order id, or "" if it was not there. */
    public synchronized String consumeOrderLocked(String orderId) {
        if (TextUtils.isEmpty(orderId) || !RequestCoordinator.getInstance().containsInPrefs(UNSHIPPED, orderId)) {
            return "";
        }
        RequestCoordinator.getInstance().removeFromPrefs(UNSHIPPED, orderId);
        return orderId;
    }

    /** Asks the order server about the order; its answer goes to the facade's order sink. */
    public void checkOrderId(String orderId) {
        RequestCoordinator.getInstance().retrySendItem(orderId, new app.callback.Listener() {
            @Override
            public void onResult(app.model.Result result, app.model.Config config) {
                GameSdkManager.getSdkManager().handleOrder(result, config);
            }
        });
    }

    /** The unshipped order ids, as a JSON array. */
    public String getUnshippedOrderList() {
        JSONArray list = new JSONArray();
        for (String id : PrefsHelper.getString(PREFS, UNSHIPPED, "").split(",")) {
            if (!id.isEmpty()) {
                list.put(id);
            }
        }
        return list.toString();
    }

    public void getUnshippedOrderListInThread() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String orders = getUnshippedOrderList();
                if (unshippedCallback != null) {
                    unshippedCallback.onUnshipped(orders.equals("[]") ? 0 : orders.split(",").length, orders);
                }
            }
        });
    }

    public void setUnshippedCallback(UnshippedCallback callback) {
        unshippedCallback = callback;
    }

    // --- fee points and pay types ---

    public ConfigXmlParser getFeeInfo(int payType) {
        AbstractAdAdapter plugin = GameSdkManager.getSdkManager().getPluginById(payType);
        return plugin == null ? null : plugin.getAdSession();
    }

    public ConfigXmlParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return intSetting(KEY_PAY_TYPE);
    }

    public int getMarketType() {
        return intSetting(KEY_MARKET_TYPE);
    }

    private static int intSetting(String key) {
        try {
            return Integer.parseInt(SplashConfig.getInstance().getValue(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // --- exit, market and more games ---

    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    /** A pay plugin with its own exit flow sets it here. */
    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    /** The plugin's exit flow, else the exit dialog whose yes ends the game. */
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
            return;
        }
        GameSdkManager.getSdkManager().setExitAction(gameExitCallback);
        GameSdkManager.getSdkManager().showExitDialog();
    }

    public boolean isMoreGame() {
        return !TextUtils.isEmpty(SplashConfig.getInstance().getValue(KEY_MORE_GAME_URL));
    }

    public void openMoreGame() {
        open(SplashConfig.getInstance().getValue(KEY_MORE_GAME_URL));
    }

    public void openMarket(String packageName) {
        open("market://details?id=" + packageName);
    }

    public void openAppraise() {
        Context context = ActivityHolder.getInstance().getContext();
        if (context != null) {
            openMarket(context.getPackageName());
        }
    }

    private void open(String url) {
        Activity activity = ActivityHolder.getInstance().getCurrent();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app can open it
        }
    }

    /** Tells the player that the order was not paid, with the bundle's detail text. */
    public void showPayFailDialog(Context context, ConfigBundle bundle) {
        if (!(context instanceof Activity) || bundle == null) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(bundle.getDetail())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
