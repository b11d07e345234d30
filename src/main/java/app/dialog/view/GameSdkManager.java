package app.dialog.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.app.ads.AbstractAdAdapter;
import com.vendor.parser.AdDefaultInfoParser;

import app.asset.loader.PrefsHelper;
import app.config2.SplashConfig;
import app.model.Config;
import app.model.Result;
import app.stats.ActivityHolder;

/**
 * The pay plugins (AbstractAdAdapter) that have started, by their pay type, and the hand-over of
 * their results: a plugin's pay result goes to PayOrderManager's listener, the order server's
 * answer goes to the order sink.
 */
public class GameSdkManager {

    public interface OrderCallback {
        void onOrderResult(ConfigBundle bundle);
    }

    public interface OrderListener {
        void onPayResult(ConfigBundle bundle);

        void onPayError(AdDefaultInfoParser error);
    }

    private static final GameSdkManager INSTANCE = new GameSdkManager();

    private final SparseArray<AbstractAdAdapter> plugins = new SparseArray<>();
    private OrderCallback orderSink;
    private Runnable exitAction;

    public static GameSdkManager getSdkManager() {
        return INSTANCE;
    }

    public static GameSdkManager getInstance() {
        return INSTANCE;
    }

    /** A plugin that has started registers here under its pay type. */
    public void notifyPlugin(AbstractAdAdapter plugin) {
        plugins.put(plugin.getAdType(), plugin);
    }

    public AbstractAdAdapter getPluginById(int payType) {
        return plugins.get(payType);
    }

    /** A setting of the pay plugins (the app's settings). */
    public String getConfigValue(String key) {
        return SplashConfig.getInstance().getValue(key);
    }

    public void setOrderSink(OrderCallback sink) {
        orderSink = sink;
    }

    /** A plugin's pay result. */
    public void handleOrderResult(ConfigBundle bundle) {
        PayOrderManager.getInstance().onPayResult(bundle);
    }

    /** The order server's answer about an order: its fields (JSON) as a bundle, code 0 when it is paid. */
    public void handleOrder(Result result, Config config) {
        if (orderSink == null || result == null) {
            return;
        }
        ConfigBundle bundle = new ConfigBundle(PrefsHelper.parseStringMap(result.data == null ? "{}" : result.data));
        bundle.setCode(result.isSuccess() ? 0 : 1);
        orderSink.onOrderResult(bundle);
    }

    /** Hands the player's game data to every started plugin. */
    public void reportUserGameInfo(String userId, String userName, int level, String roleId, String roleName,
                                   String serverId, int vip, int balance, String extra) {
        for (int i = 0; i < plugins.size(); i++) {
            plugins.valueAt(i).onAdDetails(userId, userName, level, roleId, roleName, serverId, vip, balance, extra);
        }
    }

    public void setExitAction(Runnable action) {
        exitAction = action;
    }

    /** Asks the player whether to leave the game; yes runs the exit action. */
    public void showExitDialog() {
        Activity activity = ActivityHolder.getInstance().getCurrent();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitAction != null) {
                            exitAction.run();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
