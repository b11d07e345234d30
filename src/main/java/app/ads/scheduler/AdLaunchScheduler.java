package app.ads.scheduler;

import app.config.model.RemoteConfig;

/** Holds the ad rules (quotas, groups, delays) that AdGate applies; started by AdGateService.init. */
public class AdLaunchScheduler {

    public static String logTag = "AdLaunchScheduler";

    /** The ad rules in force; null until the app's config hands them over, and AdGate then allows no ad. */
    public static RemoteConfig config;

    public boolean started;

    public void start() {
        started = true;
    }
}
