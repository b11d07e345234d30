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
}
