package app.dialog.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.ads.AbstractAdAdapter;

import app.stats.ActivityHolder;
import app.util.ThreadPools;
import app.util.ThreadUtils;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Places pay orders: each order becomes a {@link ConfigBundle} handed to the first started pay plugin; the plugin's
 * result comes back through {@link GameSdkManager#handleOrderResult}. Paid orders wait as "unshipped" until the
 * game consumes them.
 */
public class PayOrderManager {
    /** Result code of a paid order. */
    public static final int CODE_PAID = 0;
    private static final PayOrderManager instance = new PayOrderManager();

    public GameSdkManager.OrderListener payResultCallback;
    public UnshippedCallback unshippedCallback;
    public Runnable gameExitCallback;
    public Runnable openExitGameCallback;
    public HashMap<String, String> orderTempInfo;
    public final Map<String, HashMap<String, String>> payMap = new HashMap<>();
    public final Set<String> unshippedOrders = new LinkedHashSet<>();

    public interface UnshippedCallback {
        void onUnshipped(int count, String orders);
    }

    public static PayOrderManager getInstance() {
        return instance;
    }

    public void orderPay(int orderId) {
        orderPay(newOrder(orderId, ""));
    }

    public void orderPay(int orderId, int id) {
        orderPay(orderId, id, "");
    }

    public void orderPay(int orderId, String callbackData) {
        orderPay(newOrder(orderId, callbackData));
    }

    public void orderPay(int orderId, int id, String callbackData) {
        ConfigBundle bundle = newOrder(orderId, callbackData);
        bundle.setOffset(id);
        orderPay(bundle);
    }

    /**
     * Called both as (order, quantity, money, product name) and as (order, id, menu id, callback data). The money
     * goes in count, the order's amount that the spending limit checks and counts.
     */
    public void orderPay(int orderId, int quantityOrId, int moneyOrMenuId, String nameOrCallbackData) {
        ConfigBundle bundle = newOrder(orderId, nameOrCallbackData);
        bundle.setCount(moneyOrMenuId);
        bundle.setFlags(quantityOrId);
        bundle.setTitle(nameOrCallbackData);
        orderPay(bundle);
    }

    public void orderPay(int orderId, HashMap<String, String> callbackData) {
        ConfigBundle bundle = new ConfigBundle(callbackData);
        bundle.setIndex(orderId);
        orderPay(bundle);
    }

    public void orderPay(int orderId, int version, int payType, String outTradeNo, String body, int totalFee,
                         String subject, String attach, String sourceFrom, String notifyUrl) {
        ConfigBundle bundle = newOrder(orderId, attach);
        bundle.setSummary(outTradeNo);
        bundle.setTitle(subject);
        bundle.setHint(body);
        bundle.setCount(totalFee);
        bundle.anchor = payType;
        bundle.putExtra("sourceFrom", sourceFrom);
        bundle.putExtra("notifyUrl", notifyUrl);
        bundle.putExtra("version", String.valueOf(version));
        orderPay(bundle);
    }

    /** An order described by a map of pay parameters. */
    public void orderPay(Map<String, Object> info) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        orderPay(new ConfigBundle(params));
    }

    private ConfigBundle newOrder(int orderId, String callbackData) {
        ConfigBundle bundle = new ConfigBundle();
        bundle.setIndex(orderId);
        bundle.setLabel(String.valueOf(orderId));
        bundle.setSummary(UUID.randomUUID().toString().replace("-", ""));
        bundle.setNote(callbackData);
        return bundle;
    }

    /**
     * Hands the order to the first started pay plugin; without one, or when the plugin's spending limit (its reporter)
     * refuses the order's amount, the order fails at once (code 1, as a plugin's failure).
     */
    public void orderPay(ConfigBundle bundle) {
        if (bundle.getSummary().isEmpty()) {
            bundle.setSummary(UUID.randomUUID().toString().replace("-", ""));
        }
        orderTempInfo = ConfigBundle.buildMap(bundle);
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        for (AbstractAdAdapter plugin : GameSdkManager.getSdkManager().plugins) {
            if (plugin.isStarted() && activity != null) {
                if (plugin.reporter != null && plugin.reporter.checkLimit(bundle.getCount())) {
                    break;
                }
                bundle.copyFrom(plugin);
                plugin.loadAd(activity, bundle);
                return;
            }
        }
        bundle.setCode(1);
        onPayResult(bundle);
    }

    /** A payment's result: paid orders wait as unshipped; the game's listener is told in every case. */
    public void onPayResult(ConfigBundle bundle) {
        if (bundle.getCode() == CODE_PAID) {
            synchronized (unshippedOrders) {
                unshippedOrders.add(bundle.getOrderId());
            }
        }
        if (payResultCallback != null) {
            payResultCallback.onPayResult(bundle);
        }
    }

    /** Marks a paid order delivered; gives back its id, or "" when it was not waiting. */
    public String consumeOrderLocked(String billNo) {
        synchronized (unshippedOrders) {
            return unshippedOrders.remove(billNo) ? billNo : "";
        }
    }

    /** Tells the unshipped callback whether the order is still waiting (1) or not (0). */
    public void checkOrderId(String billNo) {
        boolean waiting;
        synchronized (unshippedOrders) {
            waiting = unshippedOrders.contains(billNo);
        }
        if (unshippedCallback != null) {
            unshippedCallback.onUnshipped(waiting ? 1 : 0, billNo);
        }
    }

    /** The waiting orders as a JSON array of order ids. */
    public String getUnshippedOrderList() {
        synchronized (unshippedOrders) {
            return new JSONArray(unshippedOrders).toString();
        }
    }

    public void getUnshippedOrderListInThread() {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String orders = getUnshippedOrderList();
                final int count;
                synchronized (unshippedOrders) {
                    count = unshippedOrders.size();
                }
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (unshippedCallback != null) {
                            unshippedCallback.onUnshipped(count, orders);
                        }
                    }
                });
            }
        });
    }

    public HashMap<String, String> getPayGiftParam(String orderId, boolean remove) {
        synchronized (payMap) {
            return remove ? payMap.remove(orderId) : payMap.get(orderId);
        }
    }

    public void putPayMap(String orderId, HashMap<String, String> params) {
        synchronized (payMap) {
            payMap.put(orderId, params);
        }
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void clearOrderTempInfo() {
        orderTempInfo = null;
    }

    /** The fee list of the first started pay plugin, or null when none has started. */
    public ConfigXmlParser getDefaultFeeInfo() {
        for (AbstractAdAdapter plugin : GameSdkManager.getSdkManager().plugins) {
            if (plugin.isStarted()) {
                return plugin.getAdSession();
            }
        }
        return null;
    }

    /** The fee list of the pay plugin of that channel id, or null. */
    public ConfigXmlParser getFeeInfo(int payType) {
        AbstractAdAdapter plugin = GameSdkManager.getSdkManager().getPluginById(payType);
        return plugin == null ? null : plugin.getAdSession();
    }

    public int getDefaultPayType() {
        return 0;
    }

    public int getMarketType() {
        return 0;
    }

    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    public boolean isMoreGame() {
        return false;
    }

    public void setPayResultCallback(GameSdkManager.OrderListener callback) {
        this.payResultCallback = callback;
    }

    public void setUnshippedCallback(UnshippedCallback callback) {
        this.unshippedCallback = callback;
    }

    public void setGameExitCallback(Runnable callback) {
        this.gameExitCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    /** The channel's exit screen when it has one, else the game's exit. */
    public void openExitGame() {
        Runnable action = openExitGameCallback != null ? openExitGameCallback : gameExitCallback;
        if (action != null) {
            action.run();
        }
    }

    public void openMarket(String packageName) {
        Context context = ActivityHolder.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // no market app
            }
        }
    }

    public void openAppraise() {
        Context context = ActivityHolder.getInstance().getContext();
        if (context != null) {
            openMarket(context.getPackageName());
        }
    }

    /** This build has no more-games page (isMoreGame is false). */
    public void openMoreGame() {
    }

    public void showPayFailDialog(Context context, ConfigBundle bundle) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(bundle.getDetail()).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
