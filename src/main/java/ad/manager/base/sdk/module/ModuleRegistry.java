package ad.manager.base.sdk.module;

import app.ads.base.core.service.api.AdRuleChecker;

/** Optional ad modules that AdManager consults when one is registered. */
public final class ModuleRegistry {

    public interface Preloader {
        void preload();
    }

    public interface Sequencer {
        void flush();
    }

    public static AdRuleChecker adRuleChecker;
    public static Preloader preloader;
    public static Sequencer sequencer;
}
