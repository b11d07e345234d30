package app.stats;

/** Result of a configuration stage, told to ActivityHolder listeners. */
public enum ConfigPhase {
    LOADED,
    FAILED
}
