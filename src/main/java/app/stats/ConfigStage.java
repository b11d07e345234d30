package app.stats;

/** Stage of the app's configuration, told to ActivityHolder listeners. */
public enum ConfigStage {
    INIT,
    READY
}
