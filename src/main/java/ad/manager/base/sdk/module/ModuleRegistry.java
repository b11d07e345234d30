package ad.manager.base.sdk.module;

/** Optional ad modules that AdManager consults when one is registered. */
public final class ModuleRegistry {

    public interface AdRuleChecker {
        void reset();

        boolean isActive();

        boolean isBlocked(String placement);
    }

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
