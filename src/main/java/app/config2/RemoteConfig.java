package app.config2;

/** Channel settings the app received from its server. */
public class RemoteConfig {

    private final String source;

    public RemoteConfig(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /** The settings the app holds now (its channel from SplashConfig). */
    public static RemoteConfig load(android.content.Context context) {
        return new RemoteConfig(SplashConfig.getInstance().getStringValue(SplashConfig.KEY_CHANNEL));
    }
}
