/*
 * Decides whether an ad may be shown and schedules when a shown native ad is closed, reading its
 * limits from the shared RemoteConfig held in AdLaunchScheduler.config and its counters from
 * MmkvStore. isAllowed combines the enabled flag, two stored-counter checks and, for non-native
 * ads, a random percentage draw against a per-type limit. scheduleShow increments the counters,
 * derives a delay from either the delay rules or the per-type rules, then closes the ad by id
 * after that delay. Every lookup returns 0 or false while the config is still null.
 */
package app.ads.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.sdkconfig.SdkConfig;

import app.asset.loader.HandlerUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.MmkvStore;
import app.stats.ActivityHolder;
import app.stats.ConfigPhase;
import app.stats.ConfigStage;
import ad.manager.core.NativeAdBridge;
import app.config.model.RemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 广告调度器。配额、频率、节奏、上报全在这里。
 */
public class AdGate {

    /**
     * Set by init and refreshed by the stage listener; every isAllowed path returns false while it
     * is false.
     */
    public static boolean enabled = true;

    static {
        // Decrypted values are discarded
        Base64DecryptUtils.decrypt(new byte[]{}, 237);
        HexDecryptUtils.decrypt(new byte[]{}, 65);
        HexDecryptUtils.decrypt(new byte[]{}, 30);
        Base64DecryptUtils.decrypt(new byte[]{}, 54);
    }

    /**
     * Returns false with no config; otherwise compares a stored count (0 when never written) with
     * config.getLimit(), so a fresh store passes whenever the limit is above 0.
     */
    public static boolean checkQuota() {
        RemoteConfig cfg = AdLaunchScheduler.config;
        if (cfg == null) { LogHelper.logMessage(AdLaunchScheduler.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 93)); return false; }
        LogHelper.logMessage(AdLaunchScheduler.logTag, HexDecryptUtils.decrypt(new byte[]{}, 136) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 34), 0) + HexDecryptUtils.decrypt(new byte[]{}, 238) + AdLaunchScheduler.config.getLimit());
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 20), 0) < AdLaunchScheduler.config.getLimit();
    }

    /**
     * A per-type rule limit wins, except that -1 defers to the common group limit; e.g. rule limit
     * 30 gives 30, rule limit -1 with group limit 50 gives 50. An empty rule map returns 0 without
     * consulting the groups.
     */
    public static int getLimit(String advertType, String advertTypeCommon) {
        RemoteConfig config = AdLaunchScheduler.config;
        if (config == null || config.rules.size() <= 0) return 0;
        if (config.rules.containsKey(advertType)) {
            int limit = config.rules.get(advertType).limit;
            return limit == -1 ? getConfigCount(advertTypeCommon) : limit;
        } else {
            return getConfigCount(advertTypeCommon);
        }
    }

    public static boolean init() {
        // The flag is true only when the native config value equals the expected string.
        enabled = SdkConfig.getNativeConfig(Base64DecryptUtils.decrypt(new byte[]{}, 224)).equals(HexDecryptUtils.decrypt(new byte[]{}, 64));
        ActivityHolder.getInstance().addListener(new ActivityHolder.Listener() {
            @Override
            public void onStageChanged(ConfigStage stage, ConfigPhase phase) {
                // Re-reads the flag only once the stage is READY and the phase is LOADED, so later
                // config loads can switch ads on or off.
                if (stage != ConfigStage.READY) { /* no-op */ }
                else if (phase == ConfigPhase.LOADED) {
                    enabled = SdkConfig.getNativeConfig(Base64DecryptUtils.decrypt(new byte[]{}, 112)).equals(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    LogHelper.logMessage(AdLaunchScheduler.logTag, enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 243) : HexDecryptUtils.decrypt(new byte[]{}, 66));
                }
            }
        });
        LogHelper.logMessage(AdLaunchScheduler.logTag, enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 76) : Base64DecryptUtils.decrypt(new byte[]{}, 227));
        return enabled;
    }

    /**
     * Exactly two type strings count as enabled; scheduleShow uses this to choose delay rules over
     * per-type rules.
     */
    public static boolean isAdTypeEnabled(String advertType) {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 161).equals(advertType)) return true;
        return Base64DecryptUtils.decrypt(new byte[]{}, 215).equals(advertType);
    }

    public static void resetDailyIfNewDay() {
        SimpleDateFormat sdf = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 200));
        String today = sdf.format(new Date());
        // The empty default means the first run on a device always takes this branch.
        if (!today.equals(MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 253), ""))) {
            LogHelper.logStatus(AdLaunchScheduler.logTag, AdLaunchScheduler.logTag + HexDecryptUtils.decrypt(new byte[]{}, 148) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 39), 0));
            // Zeroes a counter and stores today's formatted date, so the reset happens at most
            // once per calendar day.
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 195), 0);
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 161), sdf.format(new Date()));
            LogHelper.logStatus(AdLaunchScheduler.logTag, AdLaunchScheduler.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 17));
        }
    }

    /**
     * With a matching rule, the type string selects rule.tag or rule.facet; with no matching rule
     * or an empty rule map, the common group item is used instead.
     */
    public static int getValue(String advertType, String advertTypeCommon, String type) {
        RemoteConfig config = AdLaunchScheduler.config;
        if (config == null) return 0;
        if (config.rules.size() > 0) {
            if (config.rules.containsKey(advertType)) {
                RemoteConfig.Rule rule = config.rules.get(advertType);
                return type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205)) ? rule.tag : rule.facet;
            } else {
                return getConfigValue(advertTypeCommon, type);
            }
        } else {
            return getConfigValue(advertTypeCommon, type);
        }
    }

    public static void reportEvent(int id, String advertType) {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as its decimal string form.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), "" + id);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 168), advertType);
        AnalyticsDispatcher.getInstance().event(ActivityHolder.getInstance().getAppId(), Base64DecryptUtils.decrypt(new byte[]{}, 83), map);
    }

    /**
     * Same shape as checkQuota, but the stored count is compared against config.getTotal().
     */
    public static boolean checkDailyLimit() {
        RemoteConfig cfg = AdLaunchScheduler.config;
        if (cfg == null) { LogHelper.logMessage(AdLaunchScheduler.logTag, HexDecryptUtils.decrypt(new byte[]{}, 187)); return false; }
        LogHelper.logMessage(AdLaunchScheduler.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 251) + MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 248), 0) + Base64DecryptUtils.decrypt(new byte[]{}, 64) + AdLaunchScheduler.config.getTotal());
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 167), 0) < AdLaunchScheduler.config.getTotal();
    }

    /**
     * Both counters are read first and each is written back one higher; the log shows the new
     * first value.
     */
    public static void incrementDailyCount() {
        int daily = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 43), 0);
        int total = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 42), 0);
        MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 162), daily + 1);
        MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 245), total + 1);
        LogHelper.logMessage(AdLaunchScheduler.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 151) + (daily + 1));
    }

    public static boolean isAllowed(boolean isNative, String advertType, String advertTypeCommon) {
        // Native ads skip the random draw and pass once the flag and both counter checks pass.
        if (isNative) {
            if (!enabled) return false;
            if (!checkQuota()) return false;
            return checkDailyLimit();
        }
        Random r = new Random();
        // rd is 0 to 99, so limit works as a percentage: limit 30 lets rd 0 to 29 through, about
        // 30% of calls; limit 0 never passes and 100 or more always does. The draw and log happen
        // before the other checks.
        int rd = r.nextInt(100);
        int limit = getLimit(advertType, advertTypeCommon);
        LogHelper.logMessage(AdLaunchScheduler.logTag, HexDecryptUtils.decrypt(new byte[]{}, 251) + limit + HexDecryptUtils.decrypt(new byte[]{}, 23) + rd);
        if (!enabled) return false;
        if (!checkQuota()) return false;
        if (!checkDailyLimit()) return false;
        return rd < limit;
    }

    public static int getRate(String advertType, String advertTypeCommon, String type) {
        RemoteConfig config = AdLaunchScheduler.config;
        if (config == null) return 0;
        RemoteConfig.DelayRule rule = null;
        // Only two ad types have delay rules, one for the secondary rule and one for the primary;
        // any other type, or a missing rule, gives 0.
        if (config.getSecondary() != null && HexDecryptUtils.decrypt(new byte[]{}, 190).equals(advertType)) {
            rule = AdLaunchScheduler.config.getSecondary();
        } else if (AdLaunchScheduler.config.getPrimary() != null && HexDecryptUtils.decrypt(new byte[]{}, 155).equals(advertType)) {
            rule = AdLaunchScheduler.config.getPrimary();
        }
        if (rule == null) return 0;
        return type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165)) ? rule.step : rule.ceil;
    }

    public static void scheduleShow(int advertId, String advertType, String advertTypeCommon) {
        // Counters grow when scheduling starts, before the delay is known.
        incrementDailyCount();
        Random random = new Random();
        int delaySec;
        if (isAdTypeEnabled(advertType)) {
            // The first delay value is the spread between two rule values; e.g. 10 minus 4 gives
            // 6, and the next line adds a base to a random 0 to 5. A spread of 0 or less uses
            // nextInt(1), which always returns 0, so the delay is just the base.
            delaySec = getRate(advertType, advertTypeCommon, HexDecryptUtils.decrypt(new byte[]{}, 0)) - getRate(advertType, advertTypeCommon, HexDecryptUtils.decrypt(new byte[]{}, 19));
            delaySec = getRate(advertType, advertTypeCommon, HexDecryptUtils.decrypt(new byte[]{}, 185)) + random.nextInt(delaySec > 0 ? delaySec : 1);
        } else {
            delaySec = getValue(advertType, advertTypeCommon, HexDecryptUtils.decrypt(new byte[]{}, 131)) - getValue(advertType, advertTypeCommon, Base64DecryptUtils.decrypt(new byte[]{}, 17));
            delaySec = getValue(advertType, advertTypeCommon, HexDecryptUtils.decrypt(new byte[]{}, 34)) + random.nextInt(delaySec > 0 ? delaySec : 1);
        }
        LogHelper.logMessage(AdLaunchScheduler.logTag, HexDecryptUtils.decrypt(new byte[]{}, 118) + delaySec);
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdBridge.getInstance().closeNativeAdById(advertId);
            }
        }, delaySec * 1000);
    }

    /**
     * Returns the matched group item's rate or weight depending on mode, or 0 when no config, no
     * groups or no matching item exist.
     */
    public static int getConfigValue(String type, String mode) {
        RemoteConfig config = AdLaunchScheduler.config;
        if (config == null) return 0;
        if (config.getGroups() != null && AdLaunchScheduler.config.getGroups().items.size() > 0 && AdLaunchScheduler.config.getGroups().items.containsKey(type)) {
            RemoteConfig.Item section = AdLaunchScheduler.config.getGroups().items.get(type);
            return mode.equals(HexDecryptUtils.decrypt(new byte[]{}, 2)) ? section.rate : section.weight;
        }
        return 0;
    }

    /**
     * Gives the common group's limit, the fallback used by getLimit, or 0 when it cannot be found.
     */
    public static int getConfigCount(String advertTypeCommon) {
        RemoteConfig config = AdLaunchScheduler.config;
        if (config == null) return 0;
        if (config.getGroups() != null && AdLaunchScheduler.config.getGroups().items.size() > 0 && AdLaunchScheduler.config.getGroups().items.containsKey(advertTypeCommon))
            return AdLaunchScheduler.config.getGroups().items.get(advertTypeCommon).limit;
        return 0;
    }
}
