package app.dialog.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.app.ads.AbstractAdAdapter;
import com.sdkconfig.SdkConfig;
import com.vendor.parser.AdDefaultInfoParser;

import app.asset.loader.Logger;
import app.model.Config;
import app.model.Result;
import app.stats.ActivityHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registry of the pay/channel plugins and router of their order results. */
public class GameSdkManager {
    private static final GameSdkManager instance = new GameSdkManager();
    public final List<AbstractAdAdapter> plugins = new CopyOnWriteArrayList<>();
    public OrderCallback orderSink;
    public Runnable exitAction;

    /** Receives orders confirmed by the order check. */
    public interface OrderCallback {
        void onOrderResult(ConfigBundle bundle);
    }

    /** Receives the result of a payment. */
    public interface OrderListener {
        void onPayResult(ConfigBundle bundle);

        void onPayError(AdDefaultInfoParser error);
    }

    public static GameSdkManager getSdkManager() {
        return instance;
    }

    public static GameSdkManager getInstance() {
        return instance;
    }

    /** A plugin that has started makes itself known here. */
    public void notifyPlugin(AbstractAdAdapter plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    /** The plugin of the given channel id, or null. */
    public AbstractAdAdapter getPluginById(int channelId) {
        for (AbstractAdAdapter plugin : plugins) {
            if (plugin.getChannelId() == channelId) {
                return plugin;
            }
        }
        return null;
    }

    /** A confirmed order from the order check goes to the order sink. */
    public void handleOrder(Result result, Config config) {
        ConfigBundle bundle = SdkUtils.convertInfo(config);
        if (bundle != null && orderSink != null) {
            orderSink.onOrderResult(bundle);
        }
    }

    /** A plugin's payment result goes to the payment's listener. */
    public void handleOrderResult(ConfigBundle bundle) {
        PayOrderManager.getInstance().onPayResult(bundle);
    }

    public String getConfigValue(String key) {
        return SdkConfig.getValue(key);
    }

    public void setOrderSink(OrderCallback orderSink) {
        this.orderSink = orderSink;
    }

    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    /** Asks the player to confirm leaving the game; yes runs the exit action. */
    public void showExitDialog() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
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

    public void reportUserGameInfo(String gameId, String playerName, int vipLevel, String playerId, String alliance,
                                   String balance, int coins, int exp, String sex) {
        Logger.logEvent(GameSdkManager.class.getSimpleName(), gameId + ' ' + playerId + ' ' + vipLevel + ' ' + coins + ' ' + exp);
    }
}
