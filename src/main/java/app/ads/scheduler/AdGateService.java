/*
 * Exposes AdGate through the AdRuleChecker service interface, delegating each call to its static
 * methods. init must run first: it sets the enabled flag, applies the daily reset, then starts the
 * launch scheduler.
 */
package app.ads.scheduler;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.base.core.service.api.AdRuleChecker;

/**
 * 广告自动注册服务。
 */
@ServiceImpl
public class AdGateService implements AdRuleChecker {

    /**
     * Holds the scheduler started by init; it stays null until init runs.
     */
    public AdLaunchScheduler session;

    @Override
    public boolean tryShow(boolean isNative, String advertType, String advertTypeCommon) {
        return AdGate.isAllowed(isNative, advertType, advertTypeCommon);
    }

    @Override
    public void init() {
        AdGate.init();
        AdGate.resetDailyIfNewDay();
        session = new AdLaunchScheduler();
        session.start();
    }

    @Override
    public void reset() {
        // Only re-runs the day check; counters reset when the calendar day changed.
        AdGate.resetDailyIfNewDay();
    }

    @Override
    public void scheduleShow(int advertId, String advertType, String advertTypeCommon) {
        AdGate.scheduleShow(advertId, advertType, advertTypeCommon);
    }

    @Override
    public boolean isEnabled() {
        return AdGate.enabled;
    }

    @Override
    public boolean isAdTypeAllowed(String advertType) {
        return AdGate.isAdTypeEnabled(advertType);
    }
}
