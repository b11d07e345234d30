package app.ads.base.core.service.api;

/** The ad rules service: whether an ad may show now, and the timed close of a shown one. */
public interface AdRuleChecker {
    boolean tryShow(boolean isNative, String advertType, String advertTypeCommon);

    void init();

    /** Starts a new day's counts when the day has changed (AdManager, before each load). */
    void reset();

    void scheduleShow(int advertId, String advertType, String advertTypeCommon);

    boolean isEnabled();

    boolean isAdTypeAllowed(String advertType);
}
