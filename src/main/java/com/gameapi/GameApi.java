/*
 * Builds an order bundle from the game's values and a fresh id. It then either hands the bundle to
 * the pay plugin for the channel id or, when that plugin or a current Activity is missing, reports
 * the order as failed.
 */
package com.gameapi;

import android.app.Activity;

import com.app.ads.AbstractAdAdapter;

import java.util.UUID;

import app.dialog.view.ConfigBundle;
import app.dialog.view.GameSdkManager;
import app.stats.ActivityHolder;

/** Pays an order with one named pay plugin (by its channel id), without the pay chooser. */
public class GameApi {

    public static void payWithPlugin(int index, int count, int channelId, String tag, String note) {
        ConfigBundle bundle = new ConfigBundle();
        bundle.setIndex(index);
        bundle.setCount(count);
        bundle.setTag(tag);
        bundle.setNote(note);
        // A random UUID without its four dashes, which leaves 32 hex characters of its 36.
        bundle.setSummary(UUID.randomUUID().toString().replace("-", ""));
        AbstractAdAdapter plugin = GameSdkManager.getSdkManager().getPluginById(channelId);
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // A missing or unstarted plugin, or no current Activity, ends the order with code -2
        // through handleOrderResult instead of loading.
        if (plugin == null || !plugin.isStarted() || activity == null) {
            bundle.setCode(-2);
            GameSdkManager.getSdkManager().handleOrderResult(bundle);
            return;
        }
        // The bundle takes the plugin's values before loadAd receives it.
        bundle.copyFrom(plugin);
        plugin.loadAd(activity, bundle);
    }
}
