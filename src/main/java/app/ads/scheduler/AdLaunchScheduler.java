package app.ads.scheduler;

import app.config.model.RemoteConfig;

/** Holds the ad rules (quotas, groups, delays) that AdGate applies; started by AdGateService.init. */
public class AdLaunchScheduler {

    public static String logTag = "AdLaunchScheduler";

    /** The ad rules in force, read from the game's config (ActivityHolder.initGameConfig); until then AdGate allows no ad. */
    public static RemoteConfig config;

    public boolean started;

    public void start() {
        started = true;
    }
}
